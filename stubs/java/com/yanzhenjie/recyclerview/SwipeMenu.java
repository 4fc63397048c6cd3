/* Stand-in for SwipeRecyclerView 1.x's SwipeMenu (library not served here). */
package com.yanzhenjie.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons on one side of a row, in the order they were added.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> mItems = new ArrayList<>();

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }
}
