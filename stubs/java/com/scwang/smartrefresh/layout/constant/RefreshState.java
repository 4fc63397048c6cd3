/* Stand-in for SmartRefreshLayout 1.x's RefreshState: only the states this stand-in enters
 * (library not served here). */
package com.scwang.smartrefresh.layout.constant;

/**
 * What a refresh layout is doing: idle, refreshing, or loading more.
 */
public enum RefreshState {
    None,
    Refreshing,
    Loading
}
