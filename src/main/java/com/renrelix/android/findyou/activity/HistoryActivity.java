/*
 * Shows the saved SMS history in a pull-to-refresh list, filled page by page from the SMS store
 * into the adapter, where a full page holds 10 records. onCreate wires the buttons and the list,
 * loads the first page, then shows either the list with its clear button or the empty hint.
 * Clearing everything and deleting one entry both open a confirm dialog whose buttons get listener
 * objects holding this activity.
 */
package com.renrelix.android.findyou.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.renrelix.android.findyou.R;
import com.renrelix.android.findyou.adapter.SmsHistoryAdapter;
import com.renrelix.android.findyou.db.SmsDao;
import com.renrelix.android.findyou.history.SmsRecord;
import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.widget.PullToRefreshListView;

import java.util.List;

/**
 * 短信历史记录界面
 */
public class HistoryActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemLongClickListener {

	PullToRefreshListView listView;
	TextView emptyView;
	SmsHistoryAdapter adapter;
	SmsDao smsStore;
	Button clearButton;

	/**
	 * Loads the next page and returns true only when the store returned null. pageIndex is
	 * post-incremented, so the first call asks for page 0 and the next for page 1, even if the
	 * first page came back empty.
	 */
	final boolean loadPage() {
		List<SmsRecord> page = smsStore.queryPage(pageIndex++);
		boolean isEmpty = page == null;
		if (isEmpty) {
			listView.onLoadComplete();
		} else {
			// 设置底部可以刷新,如果消息小于每页的容量则不让滚动。
			if (page.size() == 10) {
				// 本次加载结束, 底部仍可加载下一页
				listView.onLoadComplete();
				listView.setFooterHidden(false);
			} else {
				listView.onLoadComplete();
			}
			adapter.addItems(page);
			listView.setSelection(-2);
		}
		return isEmpty;
	}

	private int pageIndex = 0;

	// 清空全部历史记录并显示空提示
	static void clearHistory(HistoryActivity activity) {
		// Deletes from the store first, then empties the adapter's list and redraws, so the screen
		// matches the now-empty store; the footer and clear button are hidden and the empty hint
		// is shown.
		activity.smsStore.deleteAll();
		activity.adapter.getItems().clear();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		activity.listView.setFooterHidden(true);
		activity.clearButton.setVisibility(View.GONE);
		activity.emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_clear:
			AlertDialog clear_dialog = new AlertDialog.Builder(this).create();
			clear_dialog.show();
			Window window = clear_dialog.getWindow();
			window.setContentView(R.layout.common_dialog);
			TextView result_text = (TextView) window
					.findViewById(R.id.txv_text_show);
			result_text.setText(R.string.clear_history);
			Button clear_action = (Button) window
					.findViewById(R.id.btn_send_sms);
			clear_action.setOnClickListener(new ClearHistoryListener(this, clear_dialog));
			Button clear_cancel = (Button) window
					.findViewById(R.id.btn_send_cancel);
			clear_cancel.setOnClickListener(new CloseDialogListener(this, clear_dialog));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_history);
		AppUtils.setContext(this.getApplicationContext());
		// 初始化控件
		Button backButton = (Button) findViewById(R.id.btn_back);
		clearButton = (Button) findViewById(R.id.btn_clear);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.lsv_sms_hitory);
		emptyView = (TextView) findViewById(R.id.txv_empty_show);
		smsStore = new SmsDao(this);
		adapter = new SmsHistoryAdapter(this);
		listView.setRefreshAdapter(adapter);
		listView.startRefresh();
		listView.setRefreshListener(new HistoryRefreshCallback(this));
		listView.setOnItemLongClickListener(this);
		// A true result means nothing was loaded, so the clear button is hidden and the empty hint
		// stays visible; otherwise the hint is hidden.
		if (loadPage()) {
			clearButton.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int index,
			long id) {
		AlertDialog delete_dialog = new AlertDialog.Builder(this).create();
		delete_dialog.show();
		Window window = delete_dialog.getWindow();
		window.setContentView(R.layout.common_dialog);
		TextView result_text = (TextView) window
				.findViewById(R.id.txv_text_show);
		result_text.setText(R.string.clear_item);
		Button clear_action = (Button) window.findViewById(R.id.btn_send_sms);
		// The long-pressed row index is passed to the delete listener together with the dialog, so
		// that listener knows which row was chosen.
		clear_action.setOnClickListener(new DeleteHistoryItemListener(this, index,  delete_dialog));
		Button clear_cancel = (Button) window.findViewById(R.id.btn_send_cancel);
		clear_cancel.setOnClickListener(new CloseDialogListener( this, delete_dialog));
		return false;
	}
}
