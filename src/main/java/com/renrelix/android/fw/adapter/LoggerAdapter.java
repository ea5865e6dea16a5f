/*
 * Binds a list of LoggerEntity objects to rows of the log item layout, showing status, tag, info
 * and a formatted time. getView inflates a row only when no recycled view is given. It caches the
 * row's four TextViews in a ViewHolder stored as the view's tag, so recycled rows skip the
 * lookups. The list is used as passed in, and GodLogActivity builds a new adapter for each query.
 */
package com.renrelix.android.fw.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renrelix.android.fw.LayoutIds;
import com.renrelix.android.fw.ViewIds;
import com.renrelix.android.fw.util.CommonUtils;
import com.renrelix.android.fw.util.log.LoggerEntity;

import java.util.Date;
import java.util.List;

public final class LoggerAdapter extends BaseAdapter {
    private List logs;
    private Context context;

    public LoggerAdapter(Context context, List logs) {
        this.context = context;
        this.logs = logs;
    }

     @Override
    public final int getCount() {
      // This assumes a non-null list; GodLogActivity swaps an empty result for a one-item list
      // before building the adapter.
      return logs.size();
    }

     @Override
    public final Object getItem(int i) {
        // There is no bounds check; list views request only positions below getCount.
        return logs.get(i);
    }

     /**
     * 返回当前索引作为条目id。
     */
     @Override
    public final long getItemId(int i) {
          return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View linearlayout;
        ViewHolder viewHolder;
        // Every element is cast to LoggerEntity, so the list must hold only that type.
        LoggerEntity log = (LoggerEntity) logs.get(i);
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linearlayout = inflater.inflate(LayoutIds.logItem, null);
            viewHolder = new ViewHolder();
            viewHolder.idText = (TextView) linearlayout
                    .findViewById(ViewIds.logStatusText);
            viewHolder.tagText = (TextView) linearlayout
                    .findViewById(ViewIds.logTagText);
            viewHolder.infoText = (TextView) linearlayout
                    .findViewById(ViewIds.logInfoText);
            viewHolder.timeText = (TextView) linearlayout
                    .findViewById(ViewIds.logTimeText);
            linearlayout.setTag(viewHolder);
        } else {
            linearlayout = view;
            viewHolder = (ViewHolder) linearlayout.getTag();
        }
        viewHolder.idText.setText(String.valueOf(log.getStatus()));
        viewHolder.tagText.setText(log.getTag());
        viewHolder.infoText.setText(log.getInfo());

        TextView timeView = viewHolder.timeText;
        // getKey is read as milliseconds since the epoch for the displayed time.
        long timemillis = log.getKey();

        Date date = new Date(timemillis);
        String timeStr = null;
        // If this check fails or formatDate returns null, the raw millisecond number is shown
        // instead.
        if (CommonUtils.isNotEmpty(date)) {
            timeStr = CommonUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
        }
        timeView.setText(timeStr == null ? String.valueOf(timemillis)
                : timeStr);

        return linearlayout;

    }

}
