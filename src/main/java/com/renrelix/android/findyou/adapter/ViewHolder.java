/*
 * Holds one history row's four text views so getView skips repeated lookups, along with the
 * adapter that created it.
 */
package com.renrelix.android.findyou.adapter;

import android.widget.TextView;

final class ViewHolder{
	TextView indexView;
	TextView relativeNumView;
	TextView bodyView;
	TextView timeView;
	final SmsHistoryAdapter adapter;
	ViewHolder(SmsHistoryAdapter adapter){
		this.adapter = adapter;
	}
}
