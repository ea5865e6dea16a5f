package com.renrelix.android.fw;

public final class StyleableIds {
    public static final int[] attrsFour = {
            0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006
    };
    public static final int[] attrsThree = {
            0x7f010000, 0x7f010001, 0x7f010002
    };
}
