package com.renrelix.android.fw.widget;

/**
 * Called by PullToRefreshListView.loadMore when the footer asks for more items.
 */
public interface OnRefreshListener {
    void onRefresh();
}
