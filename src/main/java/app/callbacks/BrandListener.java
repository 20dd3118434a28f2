/*
 * Callback that passes a chosen Brand together with its position in a list.
 */
package app.callbacks;

import com.mconsumer.app.models.Brand;

public interface BrandListener {
    void onBrandSelected(Brand brand, int position);
}
