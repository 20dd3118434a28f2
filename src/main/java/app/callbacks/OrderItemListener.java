/*
 * Callback that passes a chosen OrderItem on its own, with no list position.
 */
package app.callbacks;

import com.mconsumer.app.models.OrderItem;

public interface OrderItemListener {
    void onOrderItemSelected(OrderItem orderItem);
}
