/* Stand-in for SwipeRecyclerView 1.x's OnItemMenuClickListener (library not served here). */
package com.yanzhenjie.recyclerview;

/**
 * Called when a swipe menu button is clicked; position is the row's adapter position.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int position);
}
