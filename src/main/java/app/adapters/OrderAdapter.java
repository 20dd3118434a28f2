/*
 * Lists orders as header rows, each with a nested RecyclerView of its items that stays hidden
 * until tapped. Each bind fills the customer, order number and total, and builds a fresh layout
 * manager and OrderItemAdapter for the nested list, with this adapter as the item listener. It
 * then collapses the nested list and sets the click handlers. Taps on the header layout or the
 * detail text toggle the nested list, and a tap on the arrow icon passes the order to the optional
 * OrderListener. bindOrderDetails runs last and writes the money fields, including the subtotal
 * with its AED suffix.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.OrderItemListener;
import app.callbacks.OrderListener;

import com.mconsumer.app.models.Order;
import com.mconsumer.app.models.OrderItem;
import com.mconsumer.app.speedo.R;

import app.utils.AppHelper;

import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> implements OrderItemListener {

    private OrderListener orderListener;
    private Context context;
    /**
     * Held as passed; getItemCount and every bind read it directly.
     */
    private final List<Order> orders;
    /**
     * This field and itemAdapter are overwritten on every bind, so they only ever hold the last
     * bound row's objects.
     */
    private LinearLayoutManager layoutManager;
    private OrderItemAdapter itemAdapter;
    private int expandedPosition = -1;
    /**
     * This is a single flag for the whole adapter, not one per row: it holds what the last tap did.
     * A tap opens or closes its own row by that row's visibility.
     */
    boolean expanded = false;

    public OrderAdapter(Context context, List<Order> orders) {
        this.orders = orders;
        this.context = context;
    }

    /**
     * Optional; when it is null, arrow taps do nothing.
     */
    public void setOrderListener(OrderListener orderListener) {
        this.orderListener = orderListener;
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final Order order = orders.get(position);
        holder.customerNameText.setText(order.getCustomer().getName());
        holder.orderNoText.setText(String.valueOf(order.getIdOrMId()));
        // bindOrderDetails later replaces this text with the amount followed by " AED".
        holder.subtotalText.setText(String.valueOf(order.getOrder_total_amount_after_tax()));


        // A new manager is needed per bind because a LayoutManager can be attached to only one
        // RecyclerView at a time.
        layoutManager = new LinearLayoutManager(context);
        holder.itemRecycler.setLayoutManager(layoutManager);
        holder.itemRecycler.setHasFixedSize(true);
        holder.itemRecycler.setItemAnimator(new DefaultItemAnimator());

        // getOrderItems must not return null; an empty list leaves the nested list without an
        // adapter.
        if (order.getOrderItems().size() > 0) {
            itemAdapter = new OrderItemAdapter(order.getOrderItems(), this);
            holder.itemRecycler.setAdapter(itemAdapter);
        } else {
            // A recycled row must not keep the previous order's items.
            holder.itemRecycler.setAdapter(null);
        }

        // Every bind collapses the nested list, so a rebound or recycled row always starts closed,
        // whatever expanded holds.
        holder.itemRecycler.setVisibility(View.GONE);


        // Row-level clicks are taken, and nothing is done with them.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.headerDetailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row's own visibility decides the toggle; the detail text below repeats the
                // same logic.
                if (holder.itemRecycler.getVisibility() == View.VISIBLE) {
                    holder.itemRecycler.setVisibility(View.GONE);
                    expanded = false;
                } else {
                    expanded = true;
                    holder.itemRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.detailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.itemRecycler.getVisibility() == View.VISIBLE) {
                    holder.itemRecycler.setVisibility(View.GONE);
                    expanded = false;
                } else {
                    expanded = true;
                    holder.itemRecycler.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderListener != null) {
                    // Passes the order and the position captured when this row was bound.
                    orderListener.onOrderSelected(order, position);
                }

            }
        });
        // Runs after the plain subtotal is set, so its suffixed text is what shows.
        holder.bindOrderDetails(context,order);

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.routesettlement_header_item_layout, parent, false);
        return new OrderViewHolder(row);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder {

        public View rowView;
        public TextView orderNoText, customerNameText, subtotalText, paymentTypeText, dueCreditText, receivedText, detailText, subValueText, taxText;
        public RecyclerView itemRecycler;
        public RelativeLayout detailLayout;
        public ImageView arrowIcon;
        public LinearLayout headerDetailLayout, itemContainer;

        public OrderViewHolder(View itemView) {
            super(itemView);

            this.rowView = itemView;
            orderNoText = rowView.findViewById(R.id.order_no_value);
            customerNameText = rowView.findViewById(R.id.customer_name_value);
            subtotalText = rowView.findViewById(R.id.subtotal_amout);
            subValueText = rowView.findViewById(R.id.sub_value);
            dueCreditText = rowView.findViewById(R.id.due_credit_value);
            receivedText = rowView.findViewById(R.id.received_value);
            itemRecycler = rowView.findViewById(R.id.order_item_list);
            detailLayout = rowView.findViewById(R.id.detail_layout);
            arrowIcon = rowView.findViewById(R.id.arrow_icon);
            itemContainer = rowView.findViewById(R.id.item_recyler);
            paymentTypeText = rowView.findViewById(R.id.payment_type_value);
            headerDetailLayout = rowView.findViewById(R.id.ll_header_detail);
            detailText = rowView.findViewById(R.id.txt_detail);
            taxText = rowView.findViewById(R.id.tax_value);

        }

        public void bindOrderDetails(Context context,Order order){
            // A null order leaves every money field as it was.
            if(order != null){
                subtotalText.setText(order.getOrder_total_amount_after_tax()+" "+ "AED");
                subValueText.setText(order.getOrder_total_amount_after_tax()+"");
                taxText.setText(order.getOrder_total_amount_tax()+"");

                // Due equals the after-discount total, parsed from its string, minus the received
                // payment; for example, "150.50" and 50.0 give "100.5". The string must be
                // numeric, or Double.parseDouble throws NumberFormatException.
                dueCreditText.setText((Double.parseDouble(order.getOrder_total_after_discount()) - order.getReceivedPayment())+"");
                receivedText.setText(order.getReceivedPayment()+"");
                // The shown payment type is the label AppHelper returns for the raw payment type.
                paymentTypeText.setText(AppHelper.getPaymentTypeLabel(order.getPayment_type()));

            }
        }
    }

    /**
     * This adapter is passed as the listener to every OrderItemAdapter built in bind; its only
     * action is a short toast.
     */
    @Override
    public void onOrderItemSelected(OrderItem orderItem) {
        Toast.makeText(context, "OrderItemClicked", Toast.LENGTH_SHORT).show();
    }

}
