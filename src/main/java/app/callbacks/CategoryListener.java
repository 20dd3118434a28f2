/*
 * Callback that passes a chosen Category together with its position in a list.
 */
package app.callbacks;

import com.mconsumer.app.models.Category;

public interface CategoryListener {
    void onCategorySelected(Category category, int position);
}
