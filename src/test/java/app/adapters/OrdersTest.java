/*
 * Robolectric tests for OrderAdapter's settlement rows and OrderListAdapter's order-history rows,
 * each hosted in a real RecyclerView through Hosts. Orders are built from JSON shaped like server
 * data. The history adapter's click listener appends (id, type) pairs to actions, so the tests can
 * check taps in order. JUnit creates the fields again for every test method.
 */
package app.adapters;

import static app.adapters.Hosts.activity;
import static app.adapters.Hosts.host;
import static app.adapters.Hosts.idle;
import static app.adapters.Hosts.model;
import static app.adapters.Hosts.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.Order;
import com.mconsumer.app.speedo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Delivery line shared by the deal and bid orders; its itemDeal id 0 ties it to no deal. The
     * history tests expect it left out of item lists, while its unitPrice 10 and additional_price
     * 2 fill the price breakdown.
     */
    private static final String DELIVERY = "{'product':{'name':'Delivery Service'},'itemDeal':{'id':0},'unitPrice':10,'additional_price':2,'tax':0.5}";

    private final AppCompatActivity activity = activity();
    /**
     * Rewards and chat are on and points_accrual is 2, which with a 250 total matches the 5.00
     * points the history row expects.
     */
    private final Company company = model("{'company_currency':{'currencyCode':'USD'},'is_reward_points':1,'points_accrual':2,'is_chat_enabled':1}", Company.class);
    /**
     * Translates the label 'Total :' to 'Sum:', which is why totals read 'Sum: ...'.
     */
    private final ArrayList<LanguageLabels> labels = new ArrayList<>(Arrays.asList(model("{'label':'Total :','value':'Sum:'}", LanguageLabels.class)));
    /**
     * Each history listener call appends {id, type} here.
     */
    private final List<long[]> actions = new ArrayList<>();

    /**
     * Pizza and Soup belong to deals 5 and 6. Cola has deal id 0 and Water has no itemDeal, so
     * both fall under the Other heading.
     */
    private final Order dealOrder = model("{'id':15,'delivery_date':'2024-05-01','afterTax':250,'status':{'name':'Delivered'},'order_type':'3',"
            + "'receiver_address':'Home','order_merchant':{'long_name':'Corner Pizza'},'isDeal':1,'invoice_id':31,'feedback':{'rating':'2','comments':'Late'},"
            + "'destination_charges':'5','destination_charges_with_tax':'5.25',"
            + "'dealsArray':[{'id':5,'name':'Family deal','deal_amount':'40.5'},{'id':6,'name':'Lunch deal','deal_amount':'20'}],"
            + "'orderItems':[{'product':{'name':'Pizza'},'itemDeal':{'id':5,'deal_index':-1},'quantity':2,'afterTax':30},"
            + "{'product':{'name':'Soup'},'itemDeal':{'id':6,'deal_index':1},'quantity':1},{'product':{'name':'Cola'},'itemDeal':{'id':0},'quantity':3},"
            + "{'product':{'name':'Water'},'quantity':1}," + DELIVERY + "]}", Order.class);
    /**
     * Bid order with no merchant, a zero discounted total and order type 9.
     */
    private final Order bidOrder = model("{'id':16,'customer':{'name':'Omar'},'order_total_after_discount':'0','is_bid':1,'create_address':'Office','order_type':'9','orderItems':[{'product':{'name':'Sofa'},'quantity':1}," + DELIVERY + "]}", Order.class);
    /**
     * Id -1 and no items: the history row is expected to show no price breakdown for it and to use
     * its position and the current date.
     */
    private final Order newOrder = model("{'id':-1,'afterTax':12.5,'orderItems':[]}", Order.class);

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Each inner row is scrolled into view before it is read, since RecyclerView binds only rows
     * it lays out.
     */
    private static List<String> names(View row, int listId) {
        RecyclerView items = row.findViewById(listId);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            names.add(text(row(items, i), R.id.item_name));
        }
        return names;
    }

    /**
     * Every history list shares company, labels and the recording listener.
     */
    private RecyclerView orderList(Order... orders) {
        return host(activity, new OrderListAdapter(activity, Arrays.asList(orders), company, labels, (id, type) -> actions.add(new long[]{id, type})));
    }

    /**
     * Due credit 110.0 equals the discounted total 150 minus the 40 received. 'AED' is expected on
     * the subtotal even though no company is passed, and payment_type 1 reads as Cash.
     */
    @Test
    public void settlementRowShowsOrderTotals() {
        Order order = model("{'m_id':77,'customer':{'name':'Sara'},'order_total_amount_after_tax':250,'order_total_amount_tax':12.5,"
                + "'order_total_after_discount':'150.00','receivedPayment':40,'payment_type':1,'orderItems':[]}", Order.class);
        View row = row(host(activity, new OrderAdapter(activity, Arrays.asList(order))), 0);
        assertEquals("Sara", text(row, R.id.customer_name_value));
        assertEquals("77", text(row, R.id.order_no_value));
        assertEquals("250.0 AED", text(row, R.id.subtotal_amout));
        assertEquals("250.0", text(row, R.id.sub_value));
        assertEquals("12.5", text(row, R.id.tax_value));
        assertEquals("110.0", text(row, R.id.due_credit_value));
        assertEquals("40.0", text(row, R.id.received_value));
        assertEquals("Cash", text(row, R.id.payment_type_value));
    }

    @Test
    public void settlementItemsToggleAndReportTaps() {
        // The first order has no items; the second is the bid order with two.
        Order first = model("{'customer':{'name':'Sara'},'order_total_after_discount':'0','orderItems':[]}", Order.class);
        List<Order> orders = Arrays.asList(first, bidOrder);
        OrderAdapter adapter = new OrderAdapter(activity, orders);
        List<Object[]> selected = new ArrayList<>();
        adapter.setOrderListener((order, position) -> selected.add(new Object[]{order, position}));
        RecyclerView list = host(activity, adapter);
        View row = row(list, 1);
        RecyclerView items = row.findViewById(R.id.order_item_list);
        // The item list starts hidden: the header opens it and txt_detail closes it again.
        assertEquals(View.GONE, items.getVisibility());

        row.findViewById(R.id.ll_header_detail).performClick();
        assertEquals(View.VISIBLE, items.getVisibility());
        row(items, 0).performClick();
        assertEquals("OrderItemClicked", ShadowToast.getTextOfLatestToast());
        row.findViewById(R.id.txt_detail).performClick();
        assertEquals(View.GONE, items.getVisibility());

        // The arrow reports the order object itself and its adapter position.
        row.findViewById(R.id.arrow_icon).performClick();
        assertSame(bidOrder, selected.get(0)[0]);
        assertEquals(1, selected.get(0)[1]);

        // Arrays.asList allows set but not add, so the data is replaced in place. After rebinding,
        // rows for orders without items must have no inner adapter, including the reused holder
        // that showed the bid order's items.
        orders.set(1, first);
        adapter.notifyDataSetChanged();
        for (int i = 0; i < 2; i++) {
            assertNull(((RecyclerView) row(list, i).findViewById(R.id.order_item_list)).getAdapter());
        }
    }

    @Test
    public void historyDatesAndNumbersFollowBaseUrl() {
        RecyclerView list = orderList(dealOrder, newOrder);
        assertEquals("2024-05-01", text(row(list, 0), R.id.tv_order_date));
        assertEquals("15", text(row(list, 0), R.id.tv_order_no));
        // An order with id -1 is expected to show today's date in this format and the number 2 at
        // position 1 instead of its id.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(row(list, 1), R.id.tv_order_date));
        assertEquals("2", text(row(list, 1), R.id.tv_order_no));

        // commit writes at once, so the next adapter reads the new base_url; with it the number
        // and total are expected in non-ASCII digits.
        activity.getSharedPreferences("local_settings", Context.MODE_PRIVATE).edit().putString("base_url", "https://example.org/ar/").commit();
        list = orderList(dealOrder);
        assertEquals("\u0661\u0665", text(row(list, 0), R.id.tv_order_no));
        assertEquals("Sum: \u0662\u0665\u0660.\u0660 USD", text(row(list, 0), R.id.tv_total_amount));
    }

    @Test
    public void historyShowsTotalsMerchantPointsStatusAndAddress() {
        RecyclerView list = orderList(dealOrder, bidOrder);
        View row = row(list, 0);
        assertEquals("Sum: 250.0 USD", text(row, R.id.tv_total_amount));
        assertEquals("Merchant Name (Corner Pizza)", text(row, R.id.tv_merchant_name));
        // 5.00 is 250 times 2 divided by 100, with points_accrual 2.
        assertEquals(" Earned POINTS : 5.00", text(row, R.id.tv_order_rewards));
        assertEquals("Delivered", text(row, R.id.tv_order_status));
        // order_type '3' appends 'Order Type: Dine In' after the address and a newline.
        assertEquals("Home\nOrder Type: Dine In", text(row, R.id.tv_delivery_address));
        assertEquals(View.GONE, row.findViewById(R.id.img_bid).getVisibility());

        row = row(list, 1);
        // A bid order hides the total and the merchant and shows the bid icon. create_address is
        // used for the address, and type 9 adds nothing after the newline.
        assertEquals(View.GONE, row.findViewById(R.id.tv_total_amount).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.img_bid).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.ll_merchant_name).getVisibility());
        assertEquals("Office\n", text(row, R.id.tv_delivery_address));
    }

    @Test
    public void historyListsDealHeadingsThenOtherItemsWithoutDelivery() {
        RecyclerView list = orderList(dealOrder, bidOrder);
        View row = row(list, 0);
        // Each deal heading comes before its own items, then Other gathers the lines with deal id
        // 0 or no itemDeal; the delivery line never appears.
        assertEquals(Arrays.asList("Family deal", "Pizza", "Lunch deal", "Soup", "Other", "Cola", "Water"), names(row, R.id.recycler_order_items));
        RecyclerView items = row.findViewById(R.id.recycler_order_items);
        // deal_amount '40.5' is shown with two decimals after the currency code.
        assertEquals("USD 40.50", text(row(items, 0), R.id.item_price));
        assertEquals("x2", text(row(items, 1), R.id.item_quantity));

        // A non-deal order lists its items with no headings at all.
        assertEquals(Arrays.asList("Sofa"), names(row(list, 1), R.id.recycler_order_items));
    }

    @Test
    public void historyShowsChargesFeedbackAndReportsIcons() {
        RecyclerView list = orderList(dealOrder, bidOrder, newOrder);
        View row = row(list, 0);
        // destination_charges_with_tax 5.25 is shown, not the 5 without tax.
        assertEquals(" USD 5.25", text(row, R.id.tv_delivery_charges));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_price_details).getVisibility());
        assertEquals("10.0", text(row, R.id.txt_value_price));
        assertEquals("2.0", text(row, R.id.txt_value_additional));
        assertEquals("12.5", text(row, R.id.txt_value_vat));
        // The destination fields stay hidden even though the order has destination charges.
        assertEquals(View.GONE, row.findViewById(R.id.txt_vale_destination).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txt_head_destination).getVisibility());
        // Rating '2' selects the badselected drawable.
        assertEquals(R.drawable.badselected, shadowOf(((ImageView) row.findViewById(R.id.order_ratting)).getDrawable()).getCreatedFromResId());
        assertEquals("Feedback :Late", text(row, R.id.order_commits));

        row.findViewById(R.id.img_invoice).performClick();
        row.findViewById(R.id.img_chat).performClick();
        row(list, 1).findViewById(R.id.img_bid).performClick();
        // Invoice reports invoice id 31 with type 1, chat reports order id 15 with type 3, and bid
        // reports order id 16 with type 2.
        assertEquals("[31, 1][15, 3][16, 2]", Arrays.toString(actions.get(0)) + Arrays.toString(actions.get(1)) + Arrays.toString(actions.get(2)));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.ll_feedback).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.img_invoice).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.layout_price_details).getVisibility());

        Company noChat = model("{'company_currency':{'currencyCode':'USD'}}", Company.class);
        // Without the chat and reward flags both views are hidden; labels and listener may be
        // null.
        row = row(host(activity, new OrderListAdapter(activity, Arrays.asList(newOrder), noChat, null, null)), 0);
        assertEquals(View.GONE, row.findViewById(R.id.img_chat).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_rewards).getVisibility());

        row = row(host(activity, new OrderListAdapter(activity, Arrays.asList(bidOrder), null, null, null)), 0);
        assertEquals(View.GONE, row.findViewById(R.id.img_chat).getVisibility());
        // With a null company the currency falls back to AED, and the zero discounted total shows
        // as 0.00.
        assertEquals("AED 0.00", text(row(row.findViewById(R.id.recycler_order_items), 0), R.id.item_price));
    }

    /**
     * Binding one holder to a different order must reset every visibility the previous order
     * changed, in both directions.
     */
    @Test
    public void historyRowReusedForAnotherOrderShowsThatOrder() {
        List<Order> orders = Arrays.asList(newOrder);
        RecyclerView list = host(activity, new OrderListAdapter(activity, orders, company, labels, null));
        orders.set(0, dealOrder);
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_delivery_address).getVisibility());
        orders.set(0, newOrder);
        list.getAdapter().notifyDataSetChanged();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.layout_price_details).getVisibility());
    }
}
