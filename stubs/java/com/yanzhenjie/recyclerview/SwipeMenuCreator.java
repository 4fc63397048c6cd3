/* Stand-in for SwipeRecyclerView 1.x's SwipeMenuCreator (library not served here). */
package com.yanzhenjie.recyclerview;

/**
 * Fills the left and right menus of the row at position; called each time the row is bound.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
