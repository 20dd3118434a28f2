/*
 * Lists an order's items with translated names and the company's currency, and passes taps to the
 * listener.
 */
package app.adapters;

import android.content.Context;

import app.callbacks.OrderItemListener;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.OrderItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of an order, their names translated through the labels, with prices in the company's
 * currency. The order history passes no listener, false and 3; no row here depends on editable or
 * type.
 */
public class OrderItemsAdapter extends DealItemsAdapter {

    public OrderItemsAdapter(Context context, List<OrderItem> items, OrderItemListener listener, boolean editable,
                             Company company, int type, ArrayList<LanguageLabels> labels) {
        // Context, editable and type are taken but not passed on, and a null company gives the AED
        // code.
        super(items, currencyCode(company), listener, labels);
    }
}
