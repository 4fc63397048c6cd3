/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseItemDraggableAdapter: the app's subclasses
 * use none of its drag or swipe support, so it only passes its arguments on (library not served
 * here). */
package com.chad.library.adapter.base;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A {@link BaseQuickAdapter}; item dragging is not provided because nothing here enables it.
 */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }
}
