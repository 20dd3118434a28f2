/*
 * Callback that hands over a Product with header views, a position, a start index and the menu-bar
 * height.
 */
package app.callbacks;

import android.view.View;

import com.mconsumer.app.models.Product;

import java.util.ArrayList;

public interface ProductTransitionListener {
    void onProductTransition(Product product, ArrayList<View> headerViews, int position, int startIndex, int menuBarHeight);
}
