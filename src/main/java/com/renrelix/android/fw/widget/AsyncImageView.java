/*
 * Keeps an image URL for AsyncImageLoader and records in showingDefault whether that URL's image
 * still has to be fetched. Every setImage override clears the flag, and setImageUrl sets it again
 * when the URL changes. canLoad combines the flag with autoLoad and a non-empty URL. Layout
 * attributes can give a placeholder, an autoLoad switch and a URL to load at construction.
 * getHandler returns a main-looper Handler whose callback is an ImageHandlerCallback for this
 * view.
 */
package com.renrelix.android.fw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.renrelix.android.fw.DrawableIds;
import com.renrelix.android.fw.StyleableIds;
import com.renrelix.android.fw.image.AsyncImageLoader;
import com.renrelix.android.fw.util.CommonUtils;

public class AsyncImageView extends ImageView {
    private static final int defaultResId = DrawableIds.defaultImage;
    private boolean showingDefault = true;
    private boolean autoLoad = true;
    private int placeholderResId = defaultResId;
    private String imageUrl = "";
    int pendingResId = -1;
    /**
     * Set by setGrayscale and reset to false by loadImage before each load. It is package-private,
     * so other classes in this package can read it.
     */
    boolean grayscale = false;
    /**
     * Built on the main looper, so its messages run on the UI thread whichever thread posts them.
     * getHandler returns this instance instead of the View's own.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), new ImageHandlerCallback(this));

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        String attrImageUrl = null;
        boolean attrAutoLoad = true;
        int attrPlaceholderResId = 0;

        if (CommonUtils.isNotNull(attrs)) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.asyncImageView);
            attrAutoLoad = typedArray.getBoolean(0, true);
            // Index 2 defaults to defaultResId, so a layout without a placeholder takes the else
            // branch below and shows the default image. Without attrs the id stays 0, with the
            // same result.
            attrPlaceholderResId = typedArray.getResourceId(2, defaultResId);
            attrImageUrl = typedArray.getString(1);
            typedArray.recycle();
        }

        if (CommonUtils.isNotEmpty(attrImageUrl)) {
            loadImage(attrImageUrl);
        }

        if ((attrPlaceholderResId != 0) && (placeholderResId != attrPlaceholderResId)) {
            placeholderResId = attrPlaceholderResId;
            setImageResource(placeholderResId);
        } else {
            setImageResource(defaultResId);
        }

        autoLoad = attrAutoLoad;
        if (CommonUtils.isNotEmpty(attrImageUrl)) {
            loadImage(attrImageUrl);
        }
    }

    private void loadImage(String imageUrl) {
        grayscale = false;
        AsyncImageLoader.load(imageUrl, this);
    }

    public final void setImageUrl(String imageUrl) {
        // Read first, because setImageResource below clears showingDefault.
        boolean isShowingDefault = showingDefault;

        if (CommonUtils.isEmpty(imageUrl)) {
            setImageResource(defaultResId);
        }
        // Stays true if it already was. Otherwise it turns true only when the new URL differs from
        // the stored one under CommonUtils.isEqual. Setting the same URL again after its image has
        // arrived therefore keeps canLoad false.
        showingDefault = isShowingDefault || !CommonUtils.isEqual(imageUrl, this.imageUrl, true);
        this.imageUrl = imageUrl;
    }

    public final void setGrayscale(boolean gray) {
        grayscale = gray;

        Drawable d = getDrawable();
        if (CommonUtils.isNotNull(d)) {
            // mutate keeps the color filter from reaching other drawables loaded from the same
            // resource.
            d.mutate();
            if (gray) {
                ColorMatrix m = new ColorMatrix();
                // Zero saturation renders the current drawable in grayscale. A drawable set later
                // gets no filter from this call.
                m.setSaturation(0f);
                d.setColorFilter(new ColorMatrixColorFilter(m));
            } else {
                d.clearColorFilter();
            }
        }
        invalidate();
    }

    public final boolean isAutoLoad() {
        return autoLoad;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final boolean isShowingDefault() {
        return showingDefault;
    }

    /**
     * 自动加载、仍显示默认图并且有URL时才去取图, 已显示该URL的图像时不再取.
     */
    public final boolean canLoad() {
        return autoLoad && showingDefault && CommonUtils.isNotEmpty(imageUrl);
    }

    /**
     * 取到的图像同时写入磁盘缓存.
     */
    public final boolean isCacheOnDisk() {
        return true;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		// Each image setter marks the default as no longer showing, including setImageResource
		// called with the default or placeholder id.
		showingDefault = false;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		showingDefault = false;
	}

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        showingDefault = false;
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        showingDefault = false;
    }
}
