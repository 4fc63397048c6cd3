/* Stand-in for Banner 1.x's OnBannerListener (library not served here). */
package com.youth.banner.listener;

/**
 * Called with the index of the image that was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
