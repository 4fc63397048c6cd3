/* Stand-in for SwipeRecyclerView 1.x's SwipeMenuBridge (library not served here). */
package com.yanzhenjie.recyclerview;

/**
 * The clicked menu button: its index in its menu, and a way to close the menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuLayout mLayout;
    private final int mPosition;

    SwipeMenuBridge(SwipeMenuLayout layout, int position) {
        mLayout = layout;
        mPosition = position;
    }

    /** Index of the clicked button within its menu. */
    public int getPosition() {
        return mPosition;
    }

    public void closeMenu() {
        mLayout.closeMenu();
    }
}
