package app.callbacks;

import com.mconsumer.app.models.GoTroveProduct;

/**
 * Reports a product choice with position, quantity and a message.
 */
public interface GoTroveProductListener {
    void onGoTroveProductSelected(GoTroveProduct products, int selectedPosition, int quantity, String message);
}
