/*
 * Callback that passes a chosen Order together with its position in a list.
 */
package app.callbacks;

import com.mconsumer.app.models.Order;

public interface OrderListener {
    void onOrderSelected(Order order, int position);
}
