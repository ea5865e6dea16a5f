/*
 * Maps framework-level names to the app's string resource ids, so framework code such as the
 * pull-to-refresh header reads its texts through these constants.
 */
package com.renrelix.android.fw;

import com.renrelix.android.findyou.R;

public final class AppConstants {
    // 缓存目录名, 前后自带斜杠
    public static final int cacheDirName = R.string.cache_dir_name;
    // 下拉刷新头部的文字
    public static final int IDLE_TEXT = R.string.pull_idle;
    public static final int PULL_DOWN_TEXT = R.string.pull_down;
    public static final int RELEASE_TEXT = R.string.pull_release;
    public static final int REFRESHING_TEXT = R.string.pull_refreshing;
}
