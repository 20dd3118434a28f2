/*
 * Wraps the Glide calls that load either a URL or a drawable resource into an ImageView.
 */
package app.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images into views through Glide.
 */
public class ImageLoader {

    /**
     * Shows the placeholder until the image at the URL has loaded, and keeps it if the load fails.
     */
    public static void load(String url, int placeholderRes, ImageView imageView) {
        // The same resource serves as both placeholder and error image, so the view never waits
        // without an image.
        Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadUrl(String url, int placeholderRes, ImageView imageView) {
        // Behaves exactly like load.
        load(url, placeholderRes, imageView);
    }

    public static void loadResource(int res, ImageView imageView) {
        // No placeholder or error image is set for resources.
        Glide.with(imageView.getContext()).load(res).into(imageView);
    }
}
