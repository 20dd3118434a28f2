/*
 * Binds order items to RecyclerView rows inflated from order_item_row. Subclasses choose the
 * currency code, labels and tap listener through the package-private constructor. onBindViewHolder
 * uses each item's heading flag to pick between the heading name and the translated product name
 * with its quantity, then puts the currency code before the formatted after-tax amount.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.OrderItemListener;
import app.utils.AppHelper;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.OrderItem;
import com.mconsumer.app.speedo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows order items as rows of name, quantity and after-tax price. Heading rows, a deal's name and
 * amount, are bold and have no quantity.
 */
public class DealItemsAdapter extends RecyclerView.Adapter<DealItemsAdapter.ItemViewHolder> {

    /**
     * Kept as passed, not copied, so the caller's later changes to this list show once the adapter
     * is notified.
     */
    private final List<OrderItem> items;
    private final String currencyCode;
    private final OrderItemListener listener;
    /**
     * May be null; AppHelper.translate then returns product names unchanged.
     */
    private final ArrayList<LanguageLabels> labels;

    public DealItemsAdapter(Context context, List<OrderItem> items, Company company) {
        // No listener and no labels, so taps do nothing and names stay as the products give them.
        this(items, currencyCode(company), null, null);
    }

    /**
     * The company's currency code, or AED without a company, as the order list shows it.
     */
    static String currencyCode(Company company) {
        return company != null ? company.getCompany_currency().getCurrencyCode() : "AED";
    }

    /**
     * Package-private so only the adapters in this package choose the currency, listener and
     * labels.
     */
    DealItemsAdapter(List<OrderItem> items, String currencyCode, OrderItemListener listener, ArrayList<LanguageLabels> labels) {
        this.items = items;
        this.currencyCode = currencyCode;
        this.listener = listener;
        this.labels = labels;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_row, parent, false);
        return new ItemViewHolder(row);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final OrderItem item = items.get(position);
        if (item.isHeading()) {
            holder.nameText.setText(item.getHeadingName());
            // Cleared rather than skipped, because a recycled row may still hold another item's
            // quantity.
            holder.quantityText.setText("");
        } else {
            holder.nameText.setText(AppHelper.translate(item.getProduct().getName(), labels));
            holder.quantityText.setText("x" + item.getQuantity());
        }
        // Set on every bind, for both kinds of row, so a row reused after a heading does not stay
        // bold.
        holder.nameText.setTypeface(null, item.isHeading() ? Typeface.BOLD : Typeface.NORMAL);
        // trim drops the space left by an empty code: "" with 5.0 gives "5.00", while "AED" with
        // 5.0 gives "AED 5.00".
        holder.priceText.setText((currencyCode + " " + AppHelper.formatDecimal(item.getAfterTax())).trim());

        // A new listener on each bind captures this item, so a tap reports what the row shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderItemSelected(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row, so binding does not search the view tree again.
         */
        TextView nameText, quantityText, priceText;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.item_name);
            quantityText = itemView.findViewById(R.id.item_quantity);
            priceText = itemView.findViewById(R.id.item_price);
        }
    }
}
