/*
 * Handles the minus button of one product card, keeping the adapter, holder and bind-time
 * position. The count label is lowered first; without dynamicMode the new count goes to the
 * quantity listener with -1 as last argument. In dynamic mode a count of 0 clears the product's
 * rows and stored entries, and a higher count hands removal of one row to RemoveRowTask.
 */
package app.adapters;

import android.view.View;

import app.utils.AppHelper;

import java.util.Collections;

class RemoveClickListener implements View.OnClickListener {
    final ProductAdapter adapter;
    final ProductAdapter.ProductViewHolder holder;
    final int position;

    RemoveClickListener(ProductAdapter adapter, ProductAdapter.ProductViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // decreaseCount never returns less than 0.
        double quantity = adapter.decreaseCount(holder.quantityText, holder.subImage);
        if (!adapter.dynamicMode) {
            if (adapter.quantityListener != null && position < adapter.products.size()) {
                adapter.quantityListener.onProductBoundsChanged(adapter.products.get(position), position, (int) quantity, 0, 0, 0, -1);
            }

        } else {
            // Reaching 0 drops this product's entries from AppHelper.addedIds and
            // AppHelper.measures. Other products keep their stored rows.
            if (quantity == 0) {
                holder.dynamicLayout.removeAllViews();
                int productId = (int) adapter.products.get(position).getId();
                AppHelper.addedIds.removeAll(Collections.singleton(productId));
                for (int i = AppHelper.measures.size() - 1; i >= 0; i--) {
                    if (AppHelper.measures.get(i).getProductID() == productId) {
                        AppHelper.measures.remove(i);
                    }
                }
                holder.addButton.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.INVISIBLE);
                return;
            } else {
                // Runs later on the layout's message queue, after this click returns.
                holder.dynamicLayout.post(new RemoveRowTask(this, quantity));
            }
        }
    }
}
