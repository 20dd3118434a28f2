/*
 * Shows products in a RecyclerView with a case-insensitive name search and one highlighted choice.
 * The full list and the shown list start as the same list, and getFilter swaps in matches while
 * keeping the selection on the same product. Each row shows the name, the category name or an
 * empty string, and an image from the URL, the app icon or a bundled drawable. A click records the
 * position in the static selectedPosition and passes the product to the listener. The selection
 * icon is tinted green-accept or grey only when the row is bound.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.speedo.R;

import app.utils.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter2 extends RecyclerView.Adapter<ProductAdapter2.ProductViewHolder> implements Filterable {

    private ProductSelectListener listener;
    /**
     * Both point at the constructor's list until a filter result replaces filteredProducts.
     */
    private List<Product> allProducts, filteredProducts;
    private Context context;
    /**
     * Static and shared by all instances. Each new adapter starts it at -1, so no row is tinted as
     * selected until one is clicked.
     */
    public static int selectedPosition = -1;
    private Company company;


    public ProductAdapter2(Context context, List<Product> allProducts, Company company, ProductSelectListener listener) {
        this.context = context;
        this.listener = listener;
        this.allProducts = allProducts;
        this.filteredProducts = allProducts;
        this.company = company;
        // The reset runs in the constructor, so creating an adapter clears a selection left by an
        // earlier one.
        selectedPosition = -1;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // Runs on the filter's own thread, so the displayed list is only replaced in
                // publishResults.
                List<Product> results;
                // An empty query restores the original list itself.
                if (charString.isEmpty()) {
                    results = allProducts;
                } else {
                    List<Product> filteredList = new ArrayList<>();
                    for (Product row : allProducts) {

                        // Case-insensitive substring match on the product name only; the category
                        // is not searched.
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The values are either allProducts or the new ArrayList built above. The selection
                // follows its product into the new list, or is cleared when it is filtered out.
                Product selected = selectedPosition >= 0 && selectedPosition < filteredProducts.size() ? filteredProducts.get(selectedPosition) : null;
                filteredProducts = (ArrayList<Product>) filterResults.values;
                // Example: product selected at index 2 and still present at index 0 after
                // filtering, so selectedPosition becomes 0; absent gives -1.
                selectedPosition = filteredProducts.indexOf(selected);
                // The list identity may have changed, so every row is rebound.
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return filteredProducts.size();
    }




    @Override
    public void onBindViewHolder(final ProductViewHolder holder, final int position) {

        final Product product = filteredProducts.get(position);
        holder.nameText.setText(product.getName());
        // When the product has no category, the description is cleared, so a recycled holder
        // does not keep the previous row's category.
        if (product.getCategory() != null)
            holder.descriptionText.setText(product.getCategory().getName());
        else
            holder.descriptionText.setText("");


        // Only a non-empty URL containing "http" goes to Glide; anything else uses the app's own
        // icon.
        if (product.getImage_url() != null && !product.getImage_url().isEmpty() && product.getImage_url().contains("http")) {
            Glide.with(context).load(product.getImage_url()).into(holder.productImage);


        } else {
            // A load still pending for this holder's earlier product must not replace the icon.
            Glide.with(context).clear(holder.productImage);
            try {
                String appPackageName = context.getApplicationContext().getPackageName(); // getPackageName() from Context or Activity object
                Drawable icon = context.getPackageManager().getApplicationIcon(appPackageName);
                holder.productImage.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                // On NameNotFoundException, the two AppHelper flags pick default_image or
                // default_whoosh_icon, and non-branded builds always get default_image.
                if (AppHelper.isBrandedBuild()) {
                    if (AppHelper.usesDefaultImage()) {
                        holder.productImage.setImageResource(R.drawable.default_image);
                    } else {
                        holder.productImage.setImageResource(R.drawable.default_whoosh_icon);
                    }
                } else {
                    holder.productImage.setImageResource(R.drawable.default_image);
                }
            }
        }


        // The listener is rebuilt on each bind and captures that bind's product and position.
        holder.rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only recorded when a listener is set; the click does not rebind, so tints
                    // change the next time rows are bound.
                    selectedPosition = position;
                    listener.onProductSelected(product, position);
                }
            }
        });
        // SRC_IN paints the chosen colour over the icon's opaque pixels, so its shape stays and
        // only its colour changes.
        if (selectedPosition == position) {
            holder.selectionIcon.setColorFilter(ContextCompat.getColor(context, R.color.accept), PorterDuff.Mode.SRC_IN);
        } else {
            holder.selectionIcon.setColorFilter(ContextCompat.getColor(context, R.color.colorGrey500), PorterDuff.Mode.SRC_IN);
        }

    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.ride_item_layout, parent, false);
        return new ProductViewHolder(row);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, descriptionText;
        ImageView productImage, selectionIcon;
        /**
         * rowView is the item view itself, so looking views up through it or through itemView
         * finds the same children.
         */
        View rowView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            this.rowView = itemView;

            this.productImage = itemView.findViewById(R.id.iv_product_image);
            this.selectionIcon = rowView.findViewById(R.id.img_selection);
            this.nameText = rowView.findViewById(R.id.tv_product_name);
            this.descriptionText = rowView.findViewById(R.id.tv_product_description);

        }
    }

    /**
     * Receives the product captured at bind and its index in the filtered list.
     */
    public interface ProductSelectListener {
        public void onProductSelected(Product item, int position);
    }

}
