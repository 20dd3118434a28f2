/*
 * Callback that passes a GoTroveProduct with its position, a quantity and a message string.
 */
package app.callbacks;

import com.mconsumer.app.models.GoTroveProduct;

public interface GoTroveProductListener {
    void onGoTroveProductSelected(GoTroveProduct product, int selectedPosition, int quantity, String message);
}
