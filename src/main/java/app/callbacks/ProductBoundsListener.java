package app.callbacks;

import com.mconsumer.app.models.Product;

/**
 * Reports start and end positions plus start and end coordinates as doubles.
 */
public interface ProductBoundsListener {
    void onProductBoundsChanged(Product product, int startPosition, int endPosition, double startX, double startY, double endX, double endY);
}
