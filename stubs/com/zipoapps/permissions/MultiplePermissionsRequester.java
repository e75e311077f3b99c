// Stand-in for the zipoapps permissions library's MultiplePermissionsRequester (closed SDK, no
// registry serves it; its field and method names are the ones the app's code uses). It asks for
// several permissions at once through the Activity Result API and calls the app's callbacks with
// the real result.
package com.zipoapps.permissions;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class MultiplePermissionsRequester {
    private final AppCompatActivity activity;
    private final String[] permissions;
    /** Whether the system offered a rationale for one of them just before the last request. */
    private boolean rationaleBefore;
    /** Called when the user denied and may be asked again. */
    public Function1<? super MultiplePermissionsRequester, Unit> f;
    /** Called when every permission is granted. */
    public Function1<? super MultiplePermissionsRequester, Unit> g;
    /**
     * Called when the user denied for good; the flag is true when no dialog could be shown (the
     * denial is older than this request), so only the app settings can grant them now.
     */
    public Function2<? super MultiplePermissionsRequester, ? super Boolean, Unit> h;

    private final ActivityResultLauncher<String[]> launcher;

    /** Registers with the activity, so it must be built before the activity starts. */
    public MultiplePermissionsRequester(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
    }

    private void onResult(Map<String, Boolean> results) {
        if (j()) {
            if (g != null) {
                g.invoke(this);
            }
        } else if (anyRationale()) {
            if (f != null) {
                f.invoke(this);
            }
        } else if (h != null) {
            h.invoke(this, !rationaleBefore);
        }
        rationaleBefore = false;
    }

    private boolean anyRationale() {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Opens this app's page in the system settings, where the permissions can be granted. */
    public void i() {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Whether every permission is granted. */
    public boolean j() {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Asks for the permissions; when all are granted already, reports that at once. */
    public void k() {
        if (j()) {
            if (g != null) {
                g.invoke(this);
            }
            return;
        }
        rationaleBefore = anyRationale();
        launcher.launch(permissions);
    }
}
