/*
 * Exposes the app's sign and id string resources to framework code by resource id.
 */
package com.renrelix.android.fw;

import com.renrelix.android.findyou.R;

public final class StringIds {
    public static final int app_sign = R.string.app_sign;
    public static final int app_id = R.string.app_id;
}
