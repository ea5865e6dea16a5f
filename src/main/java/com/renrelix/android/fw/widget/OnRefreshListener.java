package com.renrelix.android.fw.widget;

/**
 * Called by PullToRefreshListView when the footer asks for more items (loadMore) or the header
 * asks for a refresh (callRefresh).
 */
public interface OnRefreshListener {
    void onRefresh();
}
