/*
 * Robolectric tests for the pickup adapter ProductAdapter, the ride list ProductAdapter2 and the
 * menu adapter ProductMenuAdapter. Products are built from JSON as the server sends it. The pickup
 * adapter's scan and count callbacks write readable strings into reports, so the order of
 * callbacks can be asserted. Measure rows live in each row's dynamic_layout, and saving them fills
 * AppHelper.addedIds and AppHelper.measures. That state, and the other pickup state in static
 * fields on the adapters and session holders, outlives a single test, so resetSharedState clears
 * it before every test.
 */
package app.adapters;

import static app.adapters.Hosts.activity;
import static app.adapters.Hosts.filter;
import static app.adapters.Hosts.filterWorkerStep;
import static app.adapters.Hosts.host;
import static app.adapters.Hosts.idle;
import static app.adapters.Hosts.model;
import static app.adapters.Hosts.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseApplication;
import app.utils.AppHelper;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.ObjectMeasures;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.session.SessionHolder;
import com.mconsumer.app.session.SharedState;
import com.mconsumer.app.speedo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductsTest {

    private final AppCompatActivity activity = activity();
    private final Company company = model("{'company_currency':{'currencyCode':'USD'},'isWtVolRequired':1}", Company.class);
    private final ArrayList<LanguageLabels> labels = new ArrayList<>(Arrays.asList(model("{'label':'Distance (KM)','value':'KM away'}", LanguageLabels.class)));
    private final Product box = model("{'id':4,'name':'Box','price':'10.00'}", Product.class);
    /**
     * Only ride has isDistance 1, so only its weight field takes its hint from the translated
     * distance label.
     */
    private final Product ride = model("{'id':5,'name':'Ride','price':'20.00','isDistance':1}", Product.class);
    /**
     * Callback output in call order: 'scan name index' from the scan callback and 'name count
     * last' from the count callback.
     */
    private final List<String> reports = new ArrayList<>();

    /**
     * Static fields outlive a test, so each test starts from -1 and "-1", the values the tests use
     * for no selection and no price override.
     */
    @Before
    public void resetSharedState() {
        ProductAdapter.overridePrice = "-1";
        ProductAdapter.selectedId = -1;
        ProductAdapter2.selectedPosition = -1;
        AppHelper.addedIds.clear();
        AppHelper.measures.clear();
        SharedState.measures = null;
        SessionHolder.customer = null;
    }

    private void storeCustomer(String json) {
        // Writes under the package-named preferences, the key that BaseApplication.onCreate loads
        // into SessionHolder.customer.
        activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString("customer_pref", json).commit();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void type(View row, int id, String value) {
        ((TextView) row.findViewById(id)).setText(value);
    }

    private RecyclerView pickup(boolean dynamicMode, Product... products) {
        // dynamicMode true gives measure rows; false gives a plain counter.
        return host(activity, new ProductAdapter(activity, activity, Arrays.asList(products),
                (product, headers, position, index, barHeight) -> reports.add("scan " + product.getName() + " " + index),
                (product, position, count, a, b, c, last) -> reports.add(product.getName() + " " + count + " " + (int) last),
                company, labels, dynamicMode));
    }

    private static LinearLayout measureRows(RecyclerView list) {
        return row(list, 0).findViewById(R.id.dynamic_layout);
    }

    @Test
    public void pickupRowsShowPricesSpecialPricesAndHints() {
        storeCustomer("{'name':'Sara','specialPrices':[{'productId':4,'price':8}]}".replace('\'', '"'));
        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
        RecyclerView list = pickup(false, box, ride);
        TextView price = row(list, 0).findViewById(R.id.tv_product_price);
        assertEquals("Box", text(row(list, 0), R.id.tv_product_name));
        assertEquals("USD 10.00", price.getText().toString());
        // The special price 8 for product 4 strikes through the list price and appears as the
        // promo 'USD 8.0'.
        assertTrue((price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("USD 8.0", text(row(list, 0), R.id.tv_product_promo_price));
        assertEquals("Weight (KG)", ((TextView) row(list, 0).findViewById(R.id.edweight)).getHint().toString());
        assertEquals("USD 20.00", text(row(list, 1), R.id.tv_product_price));
        assertEquals("KM away", ((TextView) row(list, 1).findViewById(R.id.edweight)).getHint().toString());

        // With no selected id, an override of 9 replaces the promo price.
        ProductAdapter.overridePrice = "9";
        assertEquals("USD 9", text(row(pickup(false, box), 0), R.id.tv_product_promo_price));
        ProductAdapter.overridePrice = "-1";
        // With selectedId 4 and no override the special price comes back; with an override of 7.5
        // the override wins again.
        ProductAdapter.selectedId = 4;
        assertEquals("USD 8.0", text(row(pickup(false, box), 0), R.id.tv_product_promo_price));
        ProductAdapter.overridePrice = "7.5";
        assertEquals("USD 7.5", text(row(pickup(false, box), 0), R.id.tv_product_promo_price));
    }

    @Test
    public void counterModeCountsAndReports() {
        View row = row(pickup(false, box), 0);
        row.findViewById(R.id.image_add).performClick();
        row.findViewById(R.id.image_add).performClick();
        assertEquals("2", text(row, R.id.text_quantity));
        row.findViewById(R.id.image_sub).performClick();
        row.findViewById(R.id.image_sub).performClick();
        // At zero the counter reads 'Add' and minus is hidden; in the reports, last is 0 for adds
        // and -1 for subtracts.
        assertEquals("Add", text(row, R.id.text_quantity));
        assertEquals(View.GONE, row.findViewById(R.id.image_sub).getVisibility());
        assertEquals(Arrays.asList("Box 1 0", "Box 2 0", "Box 1 -1", "Box 0 -1"), reports);
    }

    @Test
    public void measureRowsAddOnlyWhenSizedAndSaveWithWeight() {
        RecyclerView list = pickup(true, box);
        row(list, 0).findViewById(R.id.image_add).performClick();
        LinearLayout rows = measureRows(list);
        View first = rows.getChildAt(0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.cvAddView).getVisibility());

        // A row can be added only once width, size and height are set; the new row copies the
        // height as 3.0 and hides its own add button.
        first.findViewById(R.id.cvAddView).performClick();
        assertEquals("Please added values first.", ShadowToast.getTextOfLatestToast());
        type(first, R.id.et_width, "2");
        type(first, R.id.edsize, "4");
        type(first, R.id.et_height, "3");
        first.findViewById(R.id.cvAddView).performClick();
        assertEquals(2, rows.getChildCount());
        assertEquals("3.0", text(rows.getChildAt(1), R.id.et_height));
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.cvAddView).getVisibility());

        // Saving while any weight is empty only shows a toast and reports nothing.
        row(list, 0).findViewById(R.id.cvAddButton).performClick();
        assertEquals("Please add weight", ShadowToast.getTextOfLatestToast());
        assertTrue(reports.isEmpty());

        type(first, R.id.edweight, "1");
        type(rows.getChildAt(1), R.id.et_height, "6");
        type(rows.getChildAt(1), R.id.edweight, "1.5");
        // Once both rows have weights, saving reports count 2 a single time.
        row(list, 0).findViewById(R.id.cvAddButton).performClick();
        assertEquals(Arrays.asList("Box 2 0"), reports);
        // The second row's scan reports index 2.
        rows.getChildAt(1).findViewById(R.id.cvScan).performClick();
        assertEquals("scan Box 2", reports.get(1));

        // Rebinding rebuilds the rows from stored measures: both come back, 3 as typed and 6 as
        // edited.
        list.getAdapter().notifyItemChanged(0);
        rows = measureRows(list);
        assertEquals(2, rows.getChildCount());
        assertEquals("3", text(rows.getChildAt(0), R.id.et_height));
        assertEquals("6", text(rows.getChildAt(1), R.id.et_height));
    }

    @Test
    public void measureRowSavedAfterAnEarlierOneKeepsItsOwnValues() {
        RecyclerView list = pickup(true, box);
        row(list, 0).findViewById(R.id.image_add).performClick();
        View first = measureRows(list).getChildAt(0);
        type(first, R.id.et_width, "2");
        type(first, R.id.edsize, "4");
        type(first, R.id.et_height, "3");
        type(first, R.id.edweight, "1");
        row(list, 0).findViewById(R.id.cvAddButton).performClick();
        // The second row is added after the first save, and saving again must keep the first row's
        // weight 1 while storing the new row's values.
        first.findViewById(R.id.cvAddView).performClick();
        type(measureRows(list).getChildAt(1), R.id.et_height, "6");
        type(measureRows(list).getChildAt(1), R.id.edweight, "2.5");
        row(list, 0).findViewById(R.id.cvAddButton).performClick();

        list.getAdapter().notifyItemChanged(0);
        LinearLayout rows = measureRows(list);
        assertEquals("1", text(rows.getChildAt(0), R.id.edweight));
        assertEquals("6", text(rows.getChildAt(1), R.id.et_height));
        assertEquals("2.5", text(rows.getChildAt(1), R.id.edweight));
    }

    @Test
    public void minusOnOneProductKeepsOtherProductsRows() {
        RecyclerView list = pickup(true, ride, box);
        for (int position : new int[]{0, 1}) {
            View row = row(list, position);
            row.findViewById(R.id.image_add).performClick();
            row.findViewById(R.id.image_add).performClick();
            LinearLayout rows = row.findViewById(R.id.dynamic_layout);
            type(rows.getChildAt(0), R.id.edweight, "1");
            type(rows.getChildAt(1), R.id.edweight, "2");
            row.findViewById(R.id.cvAddButton).performClick();
        }
        // Two saved rows per product add each id twice, ride (5) first.
        assertEquals(Arrays.asList(5, 5, 4, 4), AppHelper.addedIds);

        // idle lets the minus finish first; one box id and one box measure go.
        row(list, 1).findViewById(R.id.image_sub).performClick();
        idle();
        assertEquals(Arrays.asList(5, 5, 4), AppHelper.addedIds);
        assertEquals(3, AppHelper.measures.size());
        row(list, 1).findViewById(R.id.image_sub).performClick();
        assertEquals(Arrays.asList(5, 5), AppHelper.addedIds);
        assertEquals(2, AppHelper.measures.size());
        assertEquals(5, AppHelper.measures.get(1).getProductID());
        // The ride's second measure keeps productID 5 and position 2 after the box entries are
        // removed.
        assertEquals(2, AppHelper.measures.get(1).getPosition());
    }

    @Test
    public void minusRemovesLastMeasureRowAndZeroClearsAll() {
        RecyclerView list = pickup(true, box);
        View row = row(list, 0);
        row.findViewById(R.id.image_add).performClick();
        row.findViewById(R.id.image_add).performClick();
        LinearLayout rows = measureRows(list);
        type(rows.getChildAt(0), R.id.et_height, "3");
        type(rows.getChildAt(0), R.id.edweight, "1");
        type(rows.getChildAt(1), R.id.et_height, "6");
        type(rows.getChildAt(1), R.id.edweight, "1");
        row.findViewById(R.id.cvAddButton).performClick();

        // Minus drops the last row and its measure, leaving the height-3 one. reports[0] is the
        // save, so reports[1] is this minus.
        row.findViewById(R.id.image_sub).performClick();
        idle();
        assertEquals(1, rows.getChildCount());
        assertEquals(1, AppHelper.addedIds.size());
        assertEquals(1, AppHelper.measures.size());
        assertEquals(3.0, AppHelper.measures.get(0).getDb_height(), 0);
        assertEquals("Box 1 -1", reports.get(1));

        // Going to zero clears every row and both shared lists.
        row.findViewById(R.id.image_sub).performClick();
        assertEquals(0, rows.getChildCount());
        assertTrue(AppHelper.addedIds.isEmpty() && AppHelper.measures.isEmpty());
    }

    @Test
    public void minusOnUnsavedRowKeepsSavedMeasures() {
        RecyclerView list = pickup(true, box);
        View row = row(list, 0);
        row.findViewById(R.id.image_add).performClick();
        View first = measureRows(list).getChildAt(0);
        type(first, R.id.et_width, "2");
        type(first, R.id.edsize, "4");
        type(first, R.id.et_height, "3");
        type(first, R.id.edweight, "1");
        // The first row is filled, then a second row is added but never saved. The save fails on
        // its missing weight, yet one measure is stored.
        first.findViewById(R.id.cvAddView).performClick();
        row.findViewById(R.id.cvAddButton).performClick();
        assertEquals("Please add weight", ShadowToast.getTextOfLatestToast());
        assertEquals(1, AppHelper.measures.size());

        // Minus removes only the unsaved row; the stored measure stays.
        row.findViewById(R.id.image_sub).performClick();
        idle();
        assertEquals(1, measureRows(list).getChildCount());
        assertEquals(1, AppHelper.measures.size());
    }

    @Test
    public void sharedMeasuresFillSizeFields() {
        // Whole numbers are expected without a trailing .0, and 4.5 fills the size field.
        SharedState.measures = model("{'db_width':2,'db_length':4.5,'db_height':3}", ObjectMeasures.class);
        View row = row(pickup(true, box), 0);
        assertEquals("2", text(row, R.id.et_width));
        assertEquals("4.5", text(row, R.id.edsize));
        assertEquals("3", text(row, R.id.et_height));
    }

    @Test
    public void rideListSelectsTintsAndFilters() throws InterruptedException {
        ArrayList<Product> rides = new ArrayList<>(Arrays.asList(model("{'name':'City Ride','category':{'name':'Taxi'}}", Product.class), model("{'name':'Van'}", Product.class)));
        ProductAdapter2 adapter = new ProductAdapter2(activity, rides, company, (item, position) -> reports.add(item.getName() + " " + position));
        RecyclerView list = host(activity, adapter);
        // The description shows the category name.
        assertEquals("Taxi", text(row(list, 0), R.id.tv_product_description));

        // A tap reports the item and its position. After rebinding, the chosen row is tinted with
        // accept and the others with colorGrey500, both in SRC_IN mode.
        row(list, 1).performClick();
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(Arrays.asList("Van 1"), reports);
        int accept = activity.getResources().getColor(R.color.accept);
        int grey = activity.getResources().getColor(R.color.colorGrey500);
        assertEquals(new PorterDuffColorFilter(accept, PorterDuff.Mode.SRC_IN), ((ImageView) row(list, 1).findViewById(R.id.img_selection)).getColorFilter());
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_IN), ((ImageView) row(list, 0).findViewById(R.id.img_selection)).getColorFilter());

        // The worker step on its own must not change the list being shown.
        filterWorkerStep(adapter, "van");
        assertEquals(2, adapter.getItemCount());
        filter(adapter, "van");
        idle();
        // After filtering to 'van', the selected item sits at position 0 and stays tinted, while a
        // new adapter starts with nothing selected.
        assertEquals(new PorterDuffColorFilter(accept, PorterDuff.Mode.SRC_IN), ((ImageView) row(list, 0).findViewById(R.id.img_selection)).getColorFilter());
        RecyclerView other = host(activity, new ProductAdapter2(activity, Arrays.asList(model("{'name':'Bus'}", Product.class)), company, null));
        assertEquals(new PorterDuffColorFilter(grey, PorterDuff.Mode.SRC_IN), ((ImageView) row(other, 0).findViewById(R.id.img_selection)).getColorFilter());

        // Matching ignores case, and an empty query brings back all items.
        filter(adapter, "cITY");
        assertEquals(1, adapter.getItemCount());
        filter(adapter, "");
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void menuShowsHeadingsTranslatedItemsAndPrices() {
        storeCustomer("{'specialPrices':[{'productId':2,'price':8}]}".replace('\'', '"'));
        // The de-DE language setting gives comma decimals and dot grouping, as in 1.234,50.
        activity.getSharedPreferences("local_settings", Context.MODE_PRIVATE).edit().putString("country_language", "de-DE").commit();
        // A label whose text equals the product name translates that name.
        labels.add(model("{'label':'Burger','value':'Burger DE'}", LanguageLabels.class));
        List<Product> menu = Arrays.asList(model("{'name':'Mains','heading':true}", Product.class),
                model("{'id':1,'name':'Burger','description':'Beef','image_chilli':'Hot','price':'1234.5'}", Product.class),
                model("{'id':2,'name':'A very long sandwich name that goes on','price':'10','promos':[]}", Product.class),
                model("{'id':3,'name':'Tea','price':'3','promos':[{'price':'2.5'}],'promo_code':1,'promo_price':'2'}", Product.class),
                model("{'id':6,'name':'Juice','price':'2','promos':[{'price':'1.5'}]}", Product.class));
        RecyclerView list = host(activity, new ProductMenuAdapter(activity, menu, null, company, labels));

        assertEquals("Mains", text(row(list, 0), R.id.tv_product_heading));
        // A heading row shows only its title and hides the card.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cv).getVisibility());
        View burger = row(list, 1);
        assertEquals("Burger DE", text(burger, R.id.tv_product_name));
        // image_chilli text fills the first tag, and the second tag is hidden because nothing else
        // is set for it.
        assertEquals("Hot", text(burger, R.id.img_tag_1));
        assertEquals(View.GONE, burger.findViewById(R.id.img_tag_2).getVisibility());
        assertEquals("USD", text(burger, R.id.tv_price_currency));
        assertEquals("1.234,50", text(burger, R.id.tv_product_price));
        assertEquals(View.GONE, burger.findViewById(R.id.tv_product_promo_price).getVisibility());

        View sandwich = row(list, 2);
        // A name over the limit keeps its first 36 characters plus '...'.
        assertEquals("A very long sandwich name that goes ...", text(sandwich, R.id.tv_product_name));
        // A special price takes the main price field, and the list price moves to the promo field.
        assertEquals("8,00", text(sandwich, R.id.tv_product_price));
        assertEquals("10", text(sandwich, R.id.tv_product_promo_price));

        View tea = row(list, 3);
        // promo_code 1 makes promo_price 2 win over the promos entry 2.5, and the list price 3 is
        // struck through.
        assertEquals("2,00", text(tea, R.id.tv_product_promo_price));
        TextView teaPrice = tea.findViewById(R.id.tv_product_price);
        assertEquals("3", teaPrice.getText().toString());
        assertTrue((teaPrice.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // Without promo_code, the promos price 1.5 is shown as the price and the list price 2 as
        // the promo.
        assertEquals("1,50", text(row(list, 4), R.id.tv_product_price));
        assertEquals("2", text(row(list, 4), R.id.tv_product_promo_price));
    }

    @Test
    public void menuRowsKeepQuantitiesAndReusedRowsShowTheirOwnProduct() {
        storeCustomer("{'specialPrices':[{'productId':2,'price':8}]}".replace('\'', '"'));
        List<Product> menu = Arrays.asList(model("{'id':3,'name':'Tea','price':'3','promo_code':1,'promo_price':'2'}", Product.class));
        RecyclerView list = host(activity, new ProductMenuAdapter(activity, menu, (product, position, quantity) -> reports.add(product.getName() + " " + quantity), null, null));
        row(list, 0).findViewById(R.id.image_add).performClick();
        row(list, 0).findViewById(R.id.image_add).performClick();
        list.getAdapter().notifyDataSetChanged();
        // The quantity survives a rebind, so the next add reports 3.
        assertEquals("2", text(row(list, 0), R.id.text_quantity));
        row(list, 0).findViewById(R.id.image_add).performClick();
        assertEquals("Tea 3", reports.get(2));

        menu.set(0, model("{'id':2,'name':'Sandwich','price':'10'}", Product.class));
        list.getAdapter().notifyDataSetChanged();
        TextView price = row(list, 0).findViewById(R.id.tv_product_price);
        // A reused row must drop the strike-through left by the previous product.
        assertEquals(0, price.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);

        menu.set(0, model("{'name':'Drinks','heading':true}", Product.class));
        list.getAdapter().notifyDataSetChanged();
        // Tapping a heading row reports nothing.
        row(list, 0).performClick();
        assertEquals(3, reports.size());
    }

    @Test
    public void menuRowsReportQuantitiesRemoveRowAndFavourites() {
        Product burger = model("{'id':1,'name':'Burger','price':'5','promos':[]}", Product.class);
        RecyclerView list = host(activity, new ProductMenuAdapter(activity, Arrays.asList(burger), (product, position, quantity) -> reports.add("" + quantity), company, null));
        View row = row(list, 0);
        row.findViewById(R.id.image_add).performClick();
        row.findViewById(R.id.image_add).performClick();
        row.findViewById(R.id.image_sub).performClick();
        ((TextView) row.findViewById(R.id.text_quantity)).setText("Remove");
        row.findViewById(R.id.text_quantity).performClick();
        row.performClick();
        ImageView favourite = row.findViewById(R.id.img_product_fav);
        favourite.performClick();
        // Each favourite tap flips the icon between selected and unselected.
        assertEquals(R.drawable.ic_fav_icon_selected, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        favourite.performClick();
        assertEquals(R.drawable.ic_fav_icon_unselecte, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals(Arrays.asList("1", "2", "1", "-1111", "0", "2", "1"), reports);
    }
}
