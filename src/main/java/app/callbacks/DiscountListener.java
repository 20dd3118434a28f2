/*
 * Callback that passes a chosen Discount on its own, with no list position.
 */
package app.callbacks;

import com.mconsumer.app.models.Discount;

public interface DiscountListener {
    void onDiscountSelected(Discount discount);
}
