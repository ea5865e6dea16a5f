/*
 * Swaps an image view's drawable among a normal, a selected and a pressed resource read from
 * styled attributes. loadAttributes fills the three ids and a pressed alpha once, at construction.
 * After that, setPressed and setSelected reach dispatchSetPressed and dispatchSetSelected, and
 * both run updateImage to pick the drawable for the current state. The touch handler drives the
 * pressed state itself.
 */
package com.renrelix.android.fw.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.renrelix.android.fw.DrawableIds;
import com.renrelix.android.fw.StyleableIds;
import com.renrelix.android.fw.util.CommonUtils;

public class AdvancedImageButton extends ImageView {

    private int normalResId;
    private int selectedResId;
    private int pressedResId;
    /**
     * Alpha from 0 to 255, used only while pressed; the selected and normal states set the
     * drawable back to 255.
     */
    private int pressedAlpha;

    public AdvancedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs, 0);
    }

    public AdvancedImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(attrs, defStyle);
    }

    private void updateImage() {
        // Pressed is checked first, so a view that is both pressed and selected shows the pressed
        // image at pressedAlpha.
        if (isPressed()) {
            setImageResource(pressedResId);
            getDrawable().setAlpha(pressedAlpha);
        } else if (isSelected()) {
            setImageResource(selectedResId);
            getDrawable().setAlpha(255);
        } else {
            setImageResource(normalResId);
            getDrawable().setAlpha(255);
        }
        invalidate();
    }

    private void loadAttributes(AttributeSet attrs, int style) {
        if (CommonUtils.isNotNull(attrs)) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableIds.advancedImageButton, style, 0);
            // Indices 0 to 3 follow the advancedImageButton styleable: normal, selected, pressed,
            // alpha. The selected and pressed images fall back to the normal one.
            normalResId = typedArray.getResourceId(0, DrawableIds.buttonDefault);
            selectedResId = typedArray.getResourceId(1, normalResId);
            pressedResId = typedArray.getResourceId(2, normalResId);
            pressedAlpha = typedArray.getInt(3, 255);
            typedArray.recycle();

            // With no separate pressed image and full alpha, a press would look the same as the
            // normal state, so alpha drops to 150 of 255, about 59% opacity.
            if (normalResId == pressedResId && pressedAlpha == 255) {
                pressedAlpha = 150;
            }

            setImageResource(normalResId);
        }
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        updateImage();
    }

    @Override
    protected void dispatchSetSelected(boolean selected) {
        super.dispatchSetSelected(selected);
        updateImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the rest of the gesture. A cancel ends
        // the press like up; other events, such as move, only redraw for the current state.
        super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            setPressed(true);
        } else if (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_CANCEL) {
            setPressed(false);
        } else {
            updateImage();
        }
        return true;
    }
}
