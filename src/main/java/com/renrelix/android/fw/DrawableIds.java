package com.renrelix.android.fw;

public final class DrawableIds {
    public static final int iconOne = 0x7f020009;
    public static final int iconTwo = 0x7f02000a;
    public static final int iconThree = 0x7f020012;
}
