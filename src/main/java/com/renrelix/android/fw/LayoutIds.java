/*
 * Gathers the app's layout resource ids under framework names, so framework screens, dialogs, list
 * items and the pull-to-refresh header and footer refer to them through one class.
 */
package com.renrelix.android.fw;

import com.renrelix.android.findyou.R;

public final class LayoutIds {
    public static final int godLog = R.layout.act_god_log;
    public static final int dateTimeDialog = R.layout.date_time_dialog;
    public static final int logItem = R.layout.log_item;
    public static final int bindBlog = R.layout.act_bind_blog;
    public static final int headerLayout = R.layout.pull_header;
    public static final int footerLayout = R.layout.pull_footer;
}
