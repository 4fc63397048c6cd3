/* Stand-in for Banner 1.x's ImageLoader: the base an app extends to load banner images into
 * plain ImageViews (library not served here). */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Subclasses only implement displayImage; each page is a new ImageView.
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
