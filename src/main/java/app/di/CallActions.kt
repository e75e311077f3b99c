/*
 * Wraps the intents and telecom calls the app uses to act on a phone address: placing calls, video
 * calls through another package, SMS, contact screens, the default-dialer request, and navigation
 * to the app's own screens. Most paths end in launchIntent, which starts from the held context
 * with FLAG_ACTIVITY_NEW_TASK, so that context need not be an Activity. The methods that take an
 * Activity call startActivity or startActivityForResult on it. Errors are handled per method: some
 * bodies run inside ResourceCompat.runSafely, and setDefaultDialer catches and shows a toast.
 * showContact, insertContact, showMain and the page openers let exceptions propagate.
 */
package app.di

import android.annotation.SuppressLint
import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.content.ContentUris
import android.provider.ContactsContract
import androidx.core.os.bundleOf
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.block.BlockManagerActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.history.HistoryActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.language.LanguageActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity
import dialer.MainMenuItem
import app.analytics.Analytics
import app.util.ResourceCompat
import call.color.flash.phone.callerscreen.flashlight.launcher.R

class CallActions(val context: Context) {


    fun callViaTachyon(address: String) {
        try {
            val tachyonIntent = Intent()
            tachyonIntent.setPackage("com.google.android.apps.tachyon")
            tachyonIntent.action = "com.google.android.apps.tachyon.action.CALL"
            tachyonIntent.data = Uri.parse("tel:$address")
            Analytics.current().send()
            launchIntent(tachyonIntent)
        } catch (e: ActivityNotFoundException) {
            // App not installed: fall back to the store listing
            try {
                Analytics.current().send()
                launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.google.android.apps.tachyon")))
            } catch (e: Exception) {
                ResourceCompat.runSafely {
                    Analytics.current().send()
                    launchIntent(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.tachyon")
                        )
                    )
                }
            }
        }
    }


    /**
     * Builds the dialer-role request: RoleManager on Android 10 (Q) and later, and before that the
     * change-default-dialer intent carrying this app's package name.
     */
    fun setDefaultDialer(activity: Activity) {
        try {
            Analytics.current().send()
            val intent =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val roleManager = context.getSystemService(RoleManager::class.java)
                    roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER)
                } else {
                    Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                        .putExtra(
                            TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, context.packageName
                        )
                }
            // Request code 1 is the code the activity's onActivityResult receives for this
            // request.
            activity.startActivityForResult(intent, 1)
        } catch (e: Exception) {
            // Any failure, including no handler for either intent, ends in a toast rather than a
            // crash.
            e.printStackTrace()
            ResourceCompat.showToast(
                context,
                context.getString(R.string.your_device_not_support_please_check_again),
            )
        }
    }



    /**
     * Places the call straight through TelecomManager instead of sending a dialer intent; the lint
     * check for the call permission is suppressed here.
     */
    @SuppressLint("MissingPermission")
    fun placeCall(address: String) {
        ResourceCompat.runSafely {
            // A raw # would begin the URI fragment and cut the number off, so an address
            // containing # is encoded whole: for example *#06# becomes *%2306%23, while 0123 is
            // left as is.
            val uri = Uri.parse("tel:${
                (if ("#" in address) Uri.encode(address) else address)
            }")
            // The extras ask Telecom to start with the speakerphone off. If the service lookup is
            // not a TelecomManager, the safe cast gives null and no call is placed.
            val extras = bundleOf(
                TelecomManager.EXTRA_START_CALL_WITH_SPEAKERPHONE to false,
            )
            (context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager)
                ?.placeCall(uri, extras)
        }
    }

    fun sendSms(address: String) {
        ResourceCompat.runSafely {
            val intent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("smsto:${address}")
            }
            Analytics.current().send()
            launchIntent(intent)

        }
    }

    /**
     * SHOW_OR_CREATE_CONTACT shows the contact matching the tel: number, or offers to create one
     * when none matches.
     */
    fun openContact(address: String) {
        ResourceCompat.runSafely {
            val intent = Intent(
                ContactsContract.Intents.SHOW_OR_CREATE_CONTACT,
                Uri.parse("tel:$address"))
            Analytics.current().send()
            launchIntent(intent)
        }
    }



    fun showContact(contactId: Long) {
        launchIntent(Intent(Intent.ACTION_VIEW, ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId)))
    }

    fun insertContact() {
        launchIntent(Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI))
    }

    fun showMain() {
        launchIntent(Intent(context, MainActivity::class.java))
    }

    /**
     * Starts from the given activity, so no NEW_TASK flag is added.
     */
    fun showPermissionScreen(activity: Activity) {
        activity.startActivity(Intent(activity, PermissionActivity::class.java))
    }

    /** The terms and privacy pages are at the addresses of the settings terms_url and privacy_url. */
    fun showTerms() = launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.terms_url))))

    fun showPrivacy() = launchIntent(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.privacy_url))))

    /**
     * Opens the screen of a main-menu item; the language screen answers MainActivity with code 10101.
     * Privacy settings opens the privacy page.
     */
    fun showMenuItem(activity: Activity, item: MainMenuItem) {
        when (item) {
            MainMenuItem.CALL_HISTORY -> activity.startActivity(Intent(activity, HistoryActivity::class.java))
            MainMenuItem.LANGUAGE -> activity.startActivityForResult(
                Intent(activity, LanguageActivity::class.java).putExtra("fromMainScreen", true), 10101)
            MainMenuItem.BLOCK_MANAGER -> activity.startActivity(Intent(activity, BlockManagerActivity::class.java))
            // Unlike the other branches, this one goes through launchIntent on the stored context
            // rather than the activity.
            MainMenuItem.PRIVACY_SETTINGS -> showPrivacy()
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity. addFlags changes the
     * caller's intent in place.
     */
    fun launchIntent(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
