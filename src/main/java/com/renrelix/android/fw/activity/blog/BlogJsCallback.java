/*
 * Receives the result and message that the bound page reports through the JavaScript bridge. It
 * returns them to the launching activity as RESULT_OK with the extras "result" and "msg", then
 * closes the activity.
 */
package com.renrelix.android.fw.activity.blog;

import android.app.Activity;
import android.content.Intent;

import com.renrelix.android.fw.listener.Callback;

final class BlogJsCallback implements Callback {
    final BindBlogActivity activity;

    BlogJsCallback(BindBlogActivity activity) {
        this.activity = activity;
    }

    /**
     * 把绑定结果和消息返回给启动者并关闭界面
     */
    @Override
    public final void showSource(String result, String msg) {
        Intent data = new Intent();
        data.putExtra("result", result);
        data.putExtra("msg", msg);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
