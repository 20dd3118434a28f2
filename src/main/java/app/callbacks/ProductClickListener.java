/*
 * Callback that passes a clicked Product with its list position and a quantity.
 */
package app.callbacks;

import com.mconsumer.app.models.Product;

public interface ProductClickListener {
    void onProductClicked(Product product, int position, int quantity);
}
