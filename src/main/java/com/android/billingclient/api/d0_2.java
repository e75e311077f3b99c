package com.android.billingclient.api;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The dialer's permission check (an app helper, not part of Play Billing).
 */
public final class d0_2 {
    private d0_2() {
    }

    /** True when permission is granted to the app. */
    public static boolean r(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
