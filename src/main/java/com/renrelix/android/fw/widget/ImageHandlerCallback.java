/*
 * Handles messages for AsyncImageView: message 1 carries a Drawable to show, and any other message
 * is reported as unhandled by returning false, so the Handler falls back to its own handleMessage.
 */
package com.renrelix.android.fw.widget;

import android.graphics.drawable.Drawable;
import android.os.Message;

/**
 * AsyncImageView 的消息回调, 在主线程显示加载到的图像.
 */
final class ImageHandlerCallback implements android.os.Handler.Callback {

    final AsyncImageView view;

    ImageHandlerCallback(AsyncImageView view) {
        this.view = view;
    }

    public final boolean handleMessage(Message message) {
        boolean flag = true;
        switch (message.what) {
        case 1:
            view.setImageDrawable((Drawable) message.obj);
            // 新图像是彩色的, 需要时重新置灰
            if (view.grayscale) {
                view.setGrayscale(true);
            }
            break;
        default:
            flag = false;
            break;
        }
        return flag;
    }
}
