package com.renrelix.android.fw.activity.blog;

import com.renrelix.android.fw.listener.Callback;

final class BlogJsCallback implements Callback {
    final BindBlogActivity activity;

    BlogJsCallback(BindBlogActivity blogactivity) {
        activity = blogactivity;
    }
}
