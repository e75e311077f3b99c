package app.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

/**
 * The dialer's small helpers for resources, toasts and running blocks.
 */
public final class ResourceCompat {
    private ResourceCompat() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The colour a theme attribute (such as android.R.attr.textColorPrimary) resolves to. */
    public static int getAttrColor(Context context, int attr) {
        TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        try {
            return values.getColor(0, 0);
        } finally {
            values.recycle();
        }
    }

    public static float getDimension(Context context, int dimenRes) {
        return context.getResources().getDimension(dimenRes);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Runs block and returns its result, or null when it throws. */
    public static Object runSafely(Function0<?> block) {
        try {
            return block.invoke();
        } catch (Exception e) {
            return null;
        }
    }

    /** Runs block now when called on the main thread, else posts it there. */
    public static void runOnMainThread(Function0<?> block) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            block.invoke();
        } else {
            new Handler(Looper.getMainLooper()).post(block::invoke);
        }
    }
}
