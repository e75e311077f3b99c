// Stand-in for the zipoapps permissions library's PermissionRequester (closed SDK, no registry
// serves it; its field and method names are the ones the app's code uses). It asks for one
// permission through the Activity Result API and calls the app's callbacks with the real result.
package com.zipoapps.permissions;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class PermissionRequester {
    /** The activity that asks. */
    public final AppCompatActivity c;
    /** The permission asked for. */
    public final String e;
    /** Whether the system offered a rationale just before the last request. */
    public boolean d;
    /** Called when the user denied and may be asked again. */
    public Function1<? super PermissionRequester, Unit> f;
    /**
     * Called when the user denied for good; the flag is true when no dialog could be shown (the
     * denial is older than this request), so only the app settings can grant it now.
     */
    public Function2<? super PermissionRequester, ? super Boolean, Unit> g;

    private final ActivityResultLauncher<String> launcher;

    /** Registers with the activity, so it must be built before the activity starts. */
    public PermissionRequester(AppCompatActivity activity, String permission) {
        this.c = activity;
        this.e = permission;
        this.launcher = activity.registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onResult);
    }

    private void onResult(Boolean granted) {
        if (!granted) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(c, e)) {
                if (f != null) {
                    f.invoke(this);
                }
            } else if (g != null) {
                g.invoke(this, !d);
            }
        }
        d = false;
    }

    /** Opens this app's page in the system settings, where the permission can be granted. */
    public void i() {
        c.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", c.getPackageName(), null)));
    }

    /** Asks for the permission unless it is already granted. */
    public void j() {
        if (ContextCompat.checkSelfPermission(c, e) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
            return;
        }
        d = ActivityCompat.shouldShowRequestPermissionRationale(c, e);
        launcher.launch(e);
    }
}
