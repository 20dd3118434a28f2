package app.callbacks;

import com.mconsumer.app.models.Product;

/**
 * Reports a product's list position and its new quantity. The pickup list passes 0 for the
 * doubles, except -1 as the last one when a row is removed.
 */
public interface ProductBoundsListener {
    void onProductBoundsChanged(Product product, int position, int quantity, double startX, double startY, double endX, double endY);
}
