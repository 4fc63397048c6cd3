/* Stand-in for SmartRefreshLayout 1.x's OnLoadMoreListener (library not served here). */
package com.scwang.smartrefresh.layout.listener;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Called when a load-more starts; the listener ends it with finishLoadMore or
 * finishLoadMoreWithNoMoreData.
 */
public interface OnLoadMoreListener {
    void onLoadMore(@NonNull RefreshLayout refreshLayout);
}
