/*
 * Test helpers: freshInstall points AppUtils at the test application and, by reflection, clears
 * the cached preferences inside the PrefHelper singleton and the static toast in AppUtils; waitFor
 * pumps the paused main looper until a condition holds.
 */
package com.renrelix.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renrelix.android.fw.util.AppUtils;
import com.renrelix.android.fw.util.PrefHelper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * 测试辅助: 每个测试是一次新安装, 清掉上一个测试留在静态字段里的 Context.
 */
public final class AppState {

    public static void freshInstall() throws Exception {
        AppUtils.setContext(RuntimeEnvironment.getApplication());
        Field instance = PrefHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Field prefs = PrefHelper.class.getDeclaredField("prefs");
        prefs.setAccessible(true);
        // Resets the prefs field of the object held in the static instance field, not the instance
        // field itself, so the same PrefHelper object stays in use.
        prefs.set(instance.get(null), null);
        Field toast = AppUtils.class.getDeclaredField("toast");
        toast.setAccessible(true);
        toast.set(null, null);
    }

    /** 运行主线程消息, 直到条件成立或过了10秒. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // The condition is checked first, so one that is already true returns after a single final
        // idle; otherwise each round idles and sleeps 20 ms so timer threads can post.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
