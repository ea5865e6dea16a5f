/*
 * Footer click handler that asks its PullToRefreshListView to load more items through loadMore.
 */
package com.renrelix.android.fw.widget;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {
    final PullToRefreshListView listView;
    
    LoadMoreClickListener(PullToRefreshListView listView) {
        this.listView = listView;
    }
    
    public final void onClick(View view) {        
        listView.loadMore();            
    }
}
