/*
 * Answers whether the app holds the runtime permissions, the overlay right and the default-dialer
 * role, all checked against the stored context. The narrow checks for contacts, call log and call
 * phone are used by classes such as the cursor provider. allPermissionsEnabled combines the
 * runtime set, the dialer role and the overlay right into one answer.
 */
package app.calls;

import kotlin.jvm.internal.Intrinsics;
import android.Manifest;
import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import app.ui.BaseFragment;

import util.Permissions;

public final class PermissionManager {
    public final Context context;

    /** What the dialer asks for at run time: calls, contacts and the call log. */
    public static final String[] RUNTIME_PERMISSIONS = {Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG};

    public final boolean hasPermissions() {
        return this.hasAllPermissions(RUNTIME_PERMISSIONS);
    }

    public final boolean canDrawOverlays() {
        return android.provider.Settings.canDrawOverlays(this.context);
    }

    /**
     * Evaluates left to right and stops at the first false, so the role lookup runs only once the
     * runtime permissions are granted, and the overlay check runs only after that.
     */
    public final boolean allPermissionsEnabled() {
        return hasPermissions() && isDefaultDialer() && canDrawOverlays();
    }

    public final void requestCallPhonePermission(BaseFragment fragment) {
        // Requests only CALL_PHONE, with request code 1, through the given fragment rather than
        // through this class.
        fragment.requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
    }


    public final boolean hasCallLogPermission() {
        return this.hasAllPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG);
    }

    public final boolean hasCallPhonePermission() {
        return this.hasAllPermissions(Manifest.permission.CALL_PHONE);
    }

    public final boolean hasContactsPermission() {
        return this.hasAllPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
    }

    /**
     * Checks every permission without stopping at the first denial and returns true only if each
     * one is granted. An empty argument list yields true.
     */
    public final boolean hasAllPermissions(String... permissions) {
        boolean allGranted = true;

        for(int index = 0; index < permissions.length; ++index) {
            String perm = permissions[index];
            if (!Permissions.isGranted(this.context, perm)) {
                allGranted = false;
            }
        }

        return allGranted;
    }

    /**
     * On Android Q and later, the answer depends on whether RoleManager reports the dialer role as
     * held. On older releases, it compares the telecom default dialer package with this app's
     * package name. Any exception during the lookup is printed and reported as false.
     */
    public final boolean isDefaultDialer() {
        boolean result;
        try {
            int sdkInt = Build.VERSION.SDK_INT;
            Context context = this.context;
            if (sdkInt >= Build.VERSION_CODES.Q) {
                RoleManager roleManager = context.getSystemService(RoleManager.class);
                if (roleManager == null || !roleManager.isRoleHeld(RoleManager.ROLE_DIALER)) {
                    return false;
                }
            } else {
                Object service = context.getSystemService(Context.TELECOM_SERVICE);
                TelecomManager telecomManager;
                if (service instanceof TelecomManager) {
                    telecomManager = (TelecomManager)service;
                } else {
                    telecomManager = null;
                }

                if (telecomManager != null) {
                    String defaultDialerPackage = telecomManager.getDefaultDialerPackage();
                    String packageName = context.getPackageName();
                    return Intrinsics.areEqual(defaultDialerPackage, packageName);
                }
            }

            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    public PermissionManager(Context context) {
        this.context = context;
    }


}
