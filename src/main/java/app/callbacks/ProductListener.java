/*
 * Callback that passes a chosen Product with its selected position and a quantity.
 */
package app.callbacks;

import com.mconsumer.app.models.Product;

public interface ProductListener {
    void onProductSelected(Product product, int selectedPosition, int quantity);

}
