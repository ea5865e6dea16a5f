/*
 * Binds SmsRecord items to history rows, reusing inflated rows through a ViewHolder kept in each
 * view's tag. Each row gets an icon and label chosen by body length, the relative number, the body
 * and a formatted time.
 */
package com.renrelix.android.findyou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrelix.android.findyou.R;
import com.renrelix.android.findyou.history.SmsRecord;
import com.renrelix.android.fw.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 短信历史记录列表的适配器
 */
public final class SmsHistoryAdapter extends BaseListAdapter {

	private LayoutInflater inflater;
	
	private Context context;

	public SmsHistoryAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated and its four text views cached in a holder only when no recycled
		// view is given; otherwise the holder comes from the tag.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.sms_history_item, null);
			holder.indexView = (TextView) convertView
					.findViewById(R.id.txv_index_id);
			holder.relativeNumView = (TextView) convertView
					.findViewById(R.id.txv_relative_num);
			holder.bodyView = (TextView) convertView
					.findViewById(R.id.txv_sms_body);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.txv_recitive_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SmsRecord record = (SmsRecord) getItem(position);
		String sms = record.getBody();
		// Bodies longer than 4 characters are shown as outgoing, with the sender label; bodies of
		// 4 or fewer get the incoming icon and the receiver label.
		if (sms.length() > 4) {
			holder.indexView
					.setBackgroundResource(R.drawable.icon_mail_out);
			String msg = context.getString(R.string.sender);
			String txt = msg.concat(record.getRelativeNum()).concat("：");
			holder.relativeNumView.setText(txt);
		} else {
			holder.indexView.setBackgroundResource(R.drawable.icon_mail_in);
			String msg = context.getString(R.string.reciver);
			String txt = msg.concat(record.getRelativeNum().concat("："));
			holder.relativeNumView.setText(txt);
		}
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// The stored receive time must be a decimal millisecond string, or parseLong throws; it is
		// formatted in the device's default time zone.
		Date timeStamp = new Date(Long.parseLong(record.getReceiveTime()));
		String recivie_time = formatter.format(timeStamp);
		holder.timeView.setText(recivie_time);
		holder.bodyView.setText(sms);
		return convertView;
	}
}
