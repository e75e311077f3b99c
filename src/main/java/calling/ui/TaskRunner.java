/*
 * Runnable that does one of four jobs, chosen by the type passed with its target. Type 0 shows the
 * calling activity's action row, and type 1 passes the target to a static method of its own class.
 * Type 2 runs a one-time Firebase Messaging notification-delegation setup. Any other type calls
 * the target's a method when its d flag is set, then clears that flag. Because target is typed
 * Object, each case casts it and throws ClassCastException if type and target do not match.
 */
package calling.ui;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;
import android.widget.LinearLayout;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.CallingActivity;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import wa.z_2;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                CallingActivity activity = (CallingActivity) this.target;
                int i = CallingActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                LinearLayout linearLayout = (LinearLayout) activity.findViewCached(R.id.viewAction);
                Intrinsics.checkNotNullExpressionValue(linearLayout, "viewAction");
                // 0 is View.VISIBLE.
                linearLayout.setVisibility(0);
                return;
            case 1:
                com.applovin.exoplayer2.ui.f_2.u((com.applovin.exoplayer2.ui.f_2) this.target);
                return;
            case 2:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                Context applicationContext = firebaseMessaging.d.getApplicationContext();
                // The setup is skipped once the proxy_notification_initialized preference is true.
                // The application context is preferred, with firebaseMessaging.d used when it is
                // null.
                if ((applicationContext == null ? firebaseMessaging.d : applicationContext).getSharedPreferences("com.google.firebase.messaging", 0).getBoolean("proxy_notification_initialized", false)) {
                    return;
                }
                Context context = firebaseMessaging.d;
                // Delegation defaults to true and changes only when the application's manifest
                // meta-data holds the firebase_messaging_notification_delegation_enabled key. 128
                // is PackageManager.GET_META_DATA, which fills metaData.
                boolean delegationEnabled = true;
                try {
                    Context applicationContext2 = context.getApplicationContext();
                    ApplicationInfo applicationInfo = null;
                    PackageManager packageManager = applicationContext2.getPackageManager();
                    if (packageManager != null) {
                        applicationInfo = packageManager.getApplicationInfo(applicationContext2.getPackageName(), 128);
                    }
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle != null && bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            BaseBundle bundle2 = applicationInfo.metaData;
                            delegationEnabled = bundle2.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // delegation stays enabled
                }
                boolean supported = true;
                // Below API 29 nothing is set up, and an already-completed task with a null result
                // is made instead.
                if (Build.VERSION.SDK_INT < 29) {
                    supported = false;
                }
                if (supported) {
                    TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                    // The z_2 runnable runs synchronously on this thread, given the context, the
                    // delegation setting and the completion source.
                    new z_2(context, delegationEnabled, taskCompletionSource).run();
                    taskCompletionSource.getTask();
                    return;
                }
                Tasks.forResult(null);
                return;
            default:
                lc.a_2 handler = (lc.a_2) this.target;
                Intrinsics.checkNotNullParameter(handler, "this$0");
                // a is called with the target's own a field and true only while d is set. d is
                // cleared either way, so a second run does nothing until d is set again.
                if (handler.d) {
                    handler.a(handler.a, true);
                }
                handler.d = false;
                return;
        }
    }

    public TaskRunner(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
