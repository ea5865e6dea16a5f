/*
 * Holds two fixed arrays of attribute identifiers, one for each styleable view group.
 */
package com.renrelix.android.fw;

public final class StyleableIds {
    public static final int[] advancedImageButton = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
    };
    public static final int[] asyncImageView = {
            0x7f010000, 0x7f010001, 0x7f010002
    };
}
