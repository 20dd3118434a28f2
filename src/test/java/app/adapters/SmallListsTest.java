/*
 * Tests the small list adapters under Robolectric: a city spinner adapter, a comments list and two
 * merchant adapters that highlight one chosen row and filter by name. Models are built from JSON
 * with model, each adapter is mounted with host, and bound rows are read back by adapter position.
 * Tests call idle after taps so rebinding has finished before colours are checked, and taps land
 * in reports in the listeners' argument order.
 */
package app.adapters;

import static app.adapters.Hosts.activity;
import static app.adapters.Hosts.filter;
import static app.adapters.Hosts.filterWorkerStep;
import static app.adapters.Hosts.host;
import static app.adapters.Hosts.idle;
import static app.adapters.Hosts.model;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.ChargCities;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.ComplaintsComments;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.MerchantFilterTypes;
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.speedo.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class SmallListsTest {

    /**
     * JUnit makes a new instance per test, so each test gets fresh fields here.
     */
    private final AppCompatActivity activity = activity();
    /**
     * 0xFF112233 is checked as the merchant label background, white as its text, and 0xFF445566 as
     * the drop-down and non-admin comment colour.
     */
    private final Company company = model("{'colorPrimary':'#112233','primaryTextColour':'#FFFFFF','buttonsBackgroundColour':'#445566'}", Company.class);
    /**
     * Each listener call appends its arguments, so reports.get(n) is the n-th reported tap.
     */
    private final List<Object[]> reports = new ArrayList<>();

    @Before
    public void resetSelection() {
        // selectedPosition is static and outlives a test. Here -1 means no filter row is chosen,
        // and 0 leaves the first merchant type highlighted, which the deliver_bg check on row 0
        // needs.
        MerchantFilterAdapter.selectedPosition = -1;
        MerchantTypeAdapter.selectedPosition = 0;
    }

    /**
     * Only for laid-out positions: for others findViewHolderForAdapterPosition gives null and this
     * throws a NullPointerException.
     */
    private static TextView text(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int cardColour(RecyclerView list, int position) {
        return ((CardView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_txt_label)).getCardBackgroundColor().getDefaultColor();
    }

    private int colour(int res) {
        return activity.getResources().getColor(res);
    }

    @Test
    public void cityAdapterShowsNamesAndColoursDropdownRows() {
        List<ChargCities> cities = Arrays.asList(model("{'id':7,'city_name':'Dubai'}", ChargCities.class), model("{'id':9,'city_name':'Sharjah'}", ChargCities.class));
        CityAdapter adapter = new CityAdapter(activity, cities, company);
        FrameLayout parent = new FrameLayout(activity);

        assertEquals("Dubai", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.spinner_name)).getText().toString());
        View dropDown = adapter.getDropDownView(1, null, parent);
        assertEquals("Sharjah", ((TextView) dropDown.findViewById(R.id.spinner_name)).getText().toString());
        assertEquals(0xFF445566, ((ColorDrawable) ((LinearLayout) dropDown.findViewById(R.id.ll_spinner)).getBackground()).getColor());
        // Ids come from the city id, not the position: position 1 gives 9.
        assertEquals(9, adapter.getItemId(1));

        // Position 2 is past the end, and the adapter is expected to give a null item, id 0 and a
        // blank row rather than throw.
        assertNull(adapter.getItem(2));
        assertEquals(0, adapter.getItemId(2));
        assertEquals("", ((TextView) adapter.getDropDownView(2, null, parent).findViewById(R.id.spinner_name)).getText().toString());
    }

    @Test
    public void commentsAdapterPutsAdminLeftAndOthersRight() {
        // UTC makes the formatted time below independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        List<ComplaintsComments> comments = Arrays.asList(
                model("{'comments':'We are on it','created_by':{'type':'admin'},'created_on':{'date':0}}", ComplaintsComments.class),
                model("{'comments':'Still late','created_by':{'type':'Customer'},'created_on':{'date':45296000}}", ComplaintsComments.class),
                model("{'comments':'Closed','created_on':{'date':0}}", ComplaintsComments.class));
        RecyclerView list = host(activity, new CommentsAdapter(comments, activity, company));

        assertEquals("admin", text(list, 0, R.id.txt_name).getText().toString());
        assertEquals("Still late", text(list, 1, R.id.show_message).getText().toString());
        // created_on is in milliseconds: 45296000 ms is 45296 s, that is 12 h 34 min 56 s after
        // midnight on 1 January 1970, hence 01 Jan 12:34:56 PM.
        assertEquals("01 Jan 12:34:56 PM", text(list, 1, R.id.txt_time).getText().toString());
        // Only the Customer comment sits at END in the company button colour. The admin comment
        // and the one without created_by both stay at START in accept.
        int[] gravities = {Gravity.START, Gravity.END, Gravity.START};
        int[] colours = {colour(R.color.accept), 0xFF445566, colour(R.color.accept)};
        for (int i = 0; i < 3; i++) {
            CardView card = list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.cvMain);
            assertEquals(gravities[i], ((FrameLayout.LayoutParams) card.getLayoutParams()).gravity);
            assertEquals(colours[i], card.getCardBackgroundColor().getDefaultColor());
        }
    }

    @Test
    public void commentsAdapterAppliesStoredLanguage() {
        // Committed before host so the adapter finds language_code when it binds, turning the
        // whole window right-to-left.
        activity.getSharedPreferences("local_settings", Context.MODE_PRIVATE).edit().putString("language_code", "ar").commit();
        host(activity, new CommentsAdapter(Arrays.asList(model("{'comments':'Hi','created_on':{'date':0}}", ComplaintsComments.class)), activity, company));
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
    }

    @Test
    public void merchantFilterAdapterTogglesOneSelectionAndFiltersRawNames() throws InterruptedException {
        List<MerchantFilterTypes> filters = Arrays.asList(model("{'merchant_name':'Food'}", MerchantFilterTypes.class), model("{'merchant_name':'Grocery'}", MerchantFilterTypes.class));
        ArrayList<LanguageLabels> labels = new ArrayList<>(Arrays.asList(model("{'label':'Food','value':'Meals'}", LanguageLabels.class)));
        // The listener gets the item, whether it is now selected, and its position in the shown
        // list.
        MerchantFilterAdapter adapter = new MerchantFilterAdapter(activity, filters, company, (item, selected, position) -> reports.add(new Object[]{item, selected, position}), labels);
        RecyclerView list = host(activity, adapter);
        assertEquals("Meals", text(list, 0, R.id.text_category_name).getText().toString());

        // A tap on an unselected row reports true and paints it speedo_yellow with speedo_blue
        // text. Tapping it again reports false and it turns white, and the third tap reselects
        // Grocery before filtering.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_txt_label).performClick();
        idle();
        assertEquals(Arrays.asList(filters.get(1), true, 1), Arrays.asList(reports.get(0)));
        assertEquals(colour(R.color.speedo_yellow), cardColour(list, 1));
        assertEquals(colour(R.color.speedo_blue), text(list, 1, R.id.text_category_name).getCurrentTextColor());
        assertEquals(colour(R.color.white), cardColour(list, 0));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_txt_label).performClick();
        idle();
        assertEquals(Arrays.asList(filters.get(1), false, 1), Arrays.asList(reports.get(1)));
        assertEquals(colour(R.color.white), cardColour(list, 1));

        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_txt_label).performClick();
        idle();
        // filterWorkerStep alone leaves the count at 2, and the list shrinks only once filter
        // runs.
        filterWorkerStep(adapter, "gro");
        assertEquals(2, adapter.getItemCount());
        filter(adapter, "gro");
        idle();
        // Grocery, now at position 0, is still highlighted, so the selection follows the row.
        // Tapping it deselects it and reports its filtered position 0.
        assertEquals(colour(R.color.speedo_yellow), cardColour(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cv_txt_label).performClick();
        assertEquals(Arrays.asList(filters.get(1), false, 0), Arrays.asList(reports.get(3)));

        // Matching ignores case and uses the raw merchant_name: FOO finds Food, but the shown
        // label Meals matches nothing.
        filter(adapter, "FOO");
        assertEquals(1, adapter.getItemCount());
        filter(adapter, "meals");
        assertEquals(0, adapter.getItemCount());
    }

    @Test
    public void merchantTypeAdapterHighlightsSelectedAndReportsTaps() throws InterruptedException {
        List<MerchantTypes> types = new ArrayList<>(Arrays.asList(model("{'merchant_name':'Food'}", MerchantTypes.class), model("{'merchant_name':'Corner Pizza'}", MerchantTypes.class)));
        MerchantTypeAdapter adapter = new MerchantTypeAdapter(activity, types, company, (item, position) -> reports.add(new Object[]{item, position}));
        RecyclerView list = host(activity, adapter);
        // Rows use primaryTextColour for text and colorPrimary behind the label, and row 0 starts
        // on deliver_bg because selectedPosition is 0.
        TextView name = text(list, 1, R.id.text_category_name);
        assertEquals("Corner Pizza", name.getText().toString());
        assertEquals(0xFFFFFFFF, name.getCurrentTextColor());
        assertEquals(0xFF112233, ((ColorDrawable) name.getBackground()).getColor());
        assertEquals(colour(R.color.deliver_bg), cardColour(list, 0));

        // The tap is reported at once. The test then rebinds with notifyDataSetChanged and idle
        // before checking that the highlight moved to row 1.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cv_txt_label).performClick();
        assertEquals(Arrays.asList(types.get(1), 1), Arrays.asList(reports.get(0)));
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(colour(R.color.deliver_bg), cardColour(list, 1));
        assertEquals(colour(R.color.white), cardColour(list, 0));

        // piz matches inside Corner Pizza, not only at the start, and an empty query brings back
        // both rows.
        filterWorkerStep(adapter, "piz");
        assertEquals(2, adapter.getItemCount());
        filter(adapter, "piz");
        assertEquals(1, adapter.getItemCount());
        filter(adapter, "");
        assertEquals(2, adapter.getItemCount());
    }

    @Test
    public void nonHttpImageShowsAppIcon() {
        // food.png has no http prefix, so the row is expected to show the very drawable set as
        // application icon through the shadow package manager. A null listener is accepted here.
        Drawable icon = new ColorDrawable(0xFF00FF00);
        shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), icon);
        RecyclerView list = host(activity, new MerchantTypeAdapter(activity, Arrays.asList(model("{'merchant_name':'Food','image_url':'food.png'}", MerchantTypes.class)), company, null));
        assertSame(icon, ((ImageView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_image)).getDrawable());
    }
}
