/*
 * Refresh callback for the history list: each refresh request is passed straight to the activity's
 * loadPage.
 */
package com.renrelix.android.findyou.activity;

import com.renrelix.android.fw.widget.OnRefreshListener;

/**
 * 历史记录列表的刷新回调，加载下一页
 */
final class HistoryRefreshCallback implements OnRefreshListener {

	final HistoryActivity activity;

	HistoryRefreshCallback(HistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onRefresh() {
		activity.loadPage();
	}
}
