package app.adapters;

import app.utils.AppHelper;

class RemoveRowTask implements Runnable {
    final RemoveClickListener listener;
    final double count;

    RemoveRowTask(RemoveClickListener listener, double count) {
        this.listener = listener;
        this.count = count;
    }

    @Override
    public void run() {
        this.listener.adapter.findChildByTag(this.listener.holder.dynamicLayout, "main_layout_" + this.count);
        // After the decrement, count equals the remaining row count, which is the index of the
        // last row. Example: with 3 rows, a minus click gives count 2 and removes the third row.
        this.listener.holder.dynamicLayout.removeViewAt((int) this.count);
        // The list holds every product's ids, so one of this product's ids is removed by value.
        long productId = this.listener.adapter.products.get(this.listener.position).getId();
        AppHelper.addedIds.remove(Integer.valueOf((int) productId));
        // Measures carry the 1-based row number, so the removed row's entry is count + 1. A row
        // that was never saved has no entry.
        int index = this.listener.adapter.indexOfPosition(productId, (int) this.count + 1);
        if (index != -1) {
            AppHelper.measures.remove(index);
        }
        if (this.listener.adapter.quantityListener != null && this.listener.position < this.listener.adapter.products.size()) {
            // Reports how many rows this product has left after the removal.
            this.listener.adapter.quantityListener.onProductBoundsChanged(this.listener.adapter.products.get(this.listener.position), this.listener.position, this.listener.adapter.findAddedIds(productId).size(), 0, 0, 0, -1);
        }
    }
}
