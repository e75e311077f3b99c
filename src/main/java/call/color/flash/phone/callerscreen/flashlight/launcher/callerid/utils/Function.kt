/*
 * Helpers that open other apps or the SMS composer and read screen size, all as static members of
 * a companion object with no shared state. openApp chains three checks: it asks the package
 * manager whether the package exists, then whether it is enabled, then starts its launch intent. A
 * missing package instead gets a store page. onOpenAppDefault takes another route, scanning every
 * launcher activity for a package-name suffix.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.util.DisplayMetrics
import android.widget.Toast

/**
 * The class is abstract and only its companion holds code, so callers use it as Function.openApp
 * and never create an instance.
 */
abstract class Function {

    companion object {

        // Phương thức kiểm tra xem ứng dụng đã được bật hay chưa
        private fun isAppEnabled(context: Context, packageName: String): Boolean {
            // Starts false, so an unknown package reports as disabled rather than throwing.
            var isEnabled = false
            try {
                val packageManager: PackageManager = context.packageManager
                val applicationInfo = packageManager.getApplicationInfo(packageName, 0)
                if (applicationInfo != null) {
                    isEnabled = applicationInfo.enabled
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return isEnabled
        }

        // Phương thức kiểm tra xem ứng dụng đã được cài đặt chưa
        private fun isAppInstalled(context: Context, packageName: String): Boolean {
            val packageManager: PackageManager = context.packageManager
            return try {
                // The returned info is discarded; only whether NameNotFoundException is thrown
                // decides the result.
                packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }
        }

        // Phương thức mở ứng dụng từ CH Play về khi người dùng chưa cài đặt
        private fun onInstallApp(context: Context, appPackageName: String) {
            try {
                // The web store link is tried first. The market scheme runs only when no activity
                // handles it, and if that also has no handler, the second exception reaches the
                // caller.
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/details?id=" + appPackageName
                        )
                    )
                )
            } catch (anfe: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "market://details?id=" + appPackageName
                        )
                    )
                )
            }
        }

        fun getScreenHeight(context: Activity): Int {
            val displayMetrics = DisplayMetrics()
            // getMetrics fills the freshly created DisplayMetrics in place, and the result is in
            // pixels.
            context.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.heightPixels
        }

        fun getScreenWidth(context: Activity): Int {
            val displayMetrics = DisplayMetrics()
            context.windowManager.defaultDisplay.getMetrics(displayMetrics)
            return displayMetrics.widthPixels
        }

        fun onCreateMessage(context: Context) {
            val smsIntent = Intent(Intent.ACTION_VIEW)
            smsIntent.type = "vnd.android-dir/mms-sms"
            // Empty address and body extras open the composer with no recipient and no text.
            smsIntent.putExtra("address", "")
            smsIntent.putExtra("sms_body", "")
            // Not wrapped in a catch, so a device with no handler for this type throws to the
            // caller.
            context.startActivity(smsIntent)
        }

        fun onOpenAppDefault(context: Context, keyPackage: String) {
            val packageManager = context.packageManager
            val launchIntent = Intent(Intent.ACTION_MAIN)
            launchIntent.addCategory(Intent.CATEGORY_LAUNCHER)
            var launcherActivity: ResolveInfo? = null
            // The loop never breaks, so a later match overwrites an earlier one.
            for (resolveInfo in packageManager.queryIntentActivities(launchIntent, 0)) {
                val packageName = resolveInfo.activityInfo.packageName
                // The match is case-sensitive. With keyPackage "dialer", both "com.a.dialer" and
                // "com.b.dialer" match, and whichever comes later in the query result is kept.
                if (packageName.endsWith(keyPackage, false)) {
                    launcherActivity = resolveInfo
                }
            }
            if (launcherActivity != null) {
                // launch the last launcher activity whose package ends with keyPackage
                launchIntent.setClassName(launcherActivity.activityInfo.packageName, launcherActivity.activityInfo.name)
                context.startActivity(launchIntent)
            } else {
                Toast.makeText(context, "Your device is not supported!", Toast.LENGTH_SHORT).show()
            }
        }

        fun openApp(context: Context, appName: String, packageName: String) {
            // Installation is checked first because the enabled check needs the package to exist
            // and would otherwise just return false.
            if (isAppInstalled(context, packageName)) {
                if (isAppEnabled(context, packageName)) {
                    // A package without a launcher activity has no launch intent; nothing is opened.
                    context.packageManager.getLaunchIntentForPackage(packageName)?.let {
                        context.startActivity(it)
                    }
                } else {
                    Toast.makeText(context, "$appName app is not enabled.", Toast.LENGTH_SHORT)
                        .show()
                }
            } else {
                // Mở ứng dụng từ CH Play về khi người dùng chưa cài đặt
                onInstallApp(context, packageName)
            }
        }
    }
}
