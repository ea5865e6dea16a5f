/*
 * Base list adapter that keeps items in a LinkedList and answers count and position lookups;
 * subclasses supply the views. addItems appends items and posts message 1 to a main-looper
 * Handler. As a result, AdapterCallback's refresh always runs on the UI thread, whatever thread
 * calls addItems.
 */
package com.renrelix.android.fw.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.renrelix.android.fw.util.CommonUtils;

import java.util.LinkedList;
import java.util.List;

public abstract class BaseListAdapter extends BaseAdapter {

    private Context context;
    private LinkedList items = new LinkedList();
    private Handler handler;

    public BaseListAdapter(Context context) {
        handler = new Handler(Looper.getMainLooper(), new AdapterCallback(this));
        this.context = context;
    }

    public final LinkedList getItems() {
        return items;
    }

    public final boolean addItems(List list) {
        boolean isSuccess = false;
        // Nothing is posted for an empty list or when addAll reports no change. Inserting at
        // items.size() is an append.
        if (CommonUtils.isNotEmpty(list) && items.addAll(items.size(), list)) {
            handler.sendEmptyMessage(1);
            isSuccess = true;
        }
        return isSuccess;
    }

    public int getCount() {
        return CommonUtils.isNotEmpty(items) ? items.size() : 0;
    }

    public Object getItem(int i) {
        // Out-of-range positions give null instead of throwing.
        if (i >= 0 && i < getCount())
            return items.get(i);
        else
            return null;
    }

    public long getItemId(int i) {
        return i;
    }

}
