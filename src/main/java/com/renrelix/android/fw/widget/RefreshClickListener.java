/*
 * Header click handler: unless a refresh is already showing (PULL_REFRESH), it shows the
 * refreshing header and calls the refresh listener.
 */
package com.renrelix.android.fw.widget;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
    final PullToRefreshListView listView;

    RefreshClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }

    public final void onClick(View view) {
        if (listView.pullState != PullToRefreshListView.PULL_REFRESH) {
        	listView.showRefreshing();
            listView.callRefresh();
        }
    }
}
