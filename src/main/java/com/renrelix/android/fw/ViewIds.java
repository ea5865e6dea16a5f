/*
 * Maps the app's view resource ids to framework names, grouped by screen: the log query screen
 * with its date and time picker dialog and its log rows, the blog binding screen, and the
 * pull-to-refresh list header and footer.
 */
package com.renrelix.android.fw;

import com.renrelix.android.findyou.R;

public final class ViewIds {
    // 日志界面
    public static final int tagInput = R.id.edt_log_tag;
    public static final int startTimeButton = R.id.btn_start_time;
    public static final int endTimeButton = R.id.btn_end_time;
    public static final int timeCheckBox = R.id.che_time;
    public static final int queryButton = R.id.btn_query;
    public static final int resetTimeButton = R.id.btn_reset_time;
    public static final int clearTagButton = R.id.btn_clear_tag;
    public static final int logListView = R.id.lsv_log;
    public static final int datePicker = R.id.dpk_date;
    public static final int timePicker = R.id.tpk_time;
    public static final int confirmButton = R.id.btn_confirm;
    public static final int logStatusText = R.id.txv_log_status;
    public static final int logTagText = R.id.txv_log_tag;
    public static final int logInfoText = R.id.txv_log_info;
    public static final int logTimeText = R.id.txv_log_time;
    // 博客绑定界面, 下拉刷新头部也用 progressBar
    public static final int progressBar = R.id.pgb_loading;
    public static final int webView = R.id.wbv_blog;
    // 下拉刷新列表
    public static final int headerText = R.id.txv_header;
    public static final int arrowImage = R.id.img_arrow;
    public static final int headerSubText = R.id.txv_header_sub;
    public static final int footerTextContainer = R.id.rel_footer_text;
    public static final int footerProgressContainer = R.id.rel_footer_progress;
}
