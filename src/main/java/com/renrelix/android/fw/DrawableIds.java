/*
 * Holds three drawable resource identifiers as fixed integer constants.
 */
package com.renrelix.android.fw;

public final class DrawableIds {
    public static final int buttonDefault = 0x7f020009;
    public static final int defaultImage = 0x7f02000a;
    public static final int pullArrow = 0x7f020012;
}
