/*
 * Lists an order's items with a tap listener but no currency code and no translation.
 */
package app.adapters;

import app.callbacks.OrderItemListener;

import com.mconsumer.app.models.OrderItem;

import java.util.List;

/**
 * The items of an order; a tap on a row reports its item to the listener.
 */
public class OrderItemAdapter extends DealItemsAdapter {

    public OrderItemAdapter(List<OrderItem> items, OrderItemListener listener) {
        // The empty code leaves bare amounts such as "5.00", and null labels keep product names as
        // given.
        super(items, "", listener, null);
    }
}
