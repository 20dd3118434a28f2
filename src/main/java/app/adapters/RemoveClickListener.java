package app.adapters;

import android.view.View;

import app.utils.AppHelper;

/**
 * Minus-button handler for one row position.
 */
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
        double quantity = adapter.decreaseCount(holder.quantityText, holder.subImage);
        if (!adapter.dynamicMode) {
            if (adapter.quantityListener != null && position < adapter.products.size()) {
                // Removals report -1 as the last argument; additions pass 0.
                adapter.quantityListener.onProductBoundsChanged(adapter.products.get(position), position, (int) quantity, 0, 0, 0, -1);
            }

        } else {
            // Reaching 0 clears AppHelper.addedIds and AppHelper.measures outright. This drops the
            // stored rows for every product, not just this one.
            if (quantity == 0) {
                holder.dynamicLayout.removeAllViews();
                AppHelper.addedIds.clear();
                AppHelper.measures.clear();
                holder.addButton.setVisibility(View.GONE);
                holder.hintText.setVisibility(View.INVISIBLE);
                return;
            } else {
                // The row removal is posted, so it runs after this click has been handled.
                holder.dynamicLayout.post(new RemoveRowTask(this, quantity));
            }
        }
    }
}
