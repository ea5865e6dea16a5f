/*
 * Caches one log row's four TextViews so recycled rows skip findViewById.
 */
package com.renrelix.android.fw.adapter;

import android.widget.TextView;

final class ViewHolder {

    TextView tagText;
    TextView idText;
    TextView timeText;
    TextView infoText;

    ViewHolder() {

    }

}
