/*
 * Walks the user through a fixed chain of setup steps before opening the main screen: becoming the
 * default dialer, allowing drawing over other apps, granting storage access, granting the runtime
 * permissions and switching on the accessibility service. autoRequestPermission checks these steps
 * in that order and launches only the first one still missing. The outcome comes back through
 * onActivityResult or onRequestPermissionsResult, which re-read the real setting, fade that row's
 * text out and its check image in, and then either light up the finish button or call
 * autoRequestPermission again for the next step. The overlay step is also watched by a 500 ms
 * timer, which restarts the activity once that permission is granted.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.telecom.TelecomManager
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.DecelerateInterpolator

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.MyRecordAccessibilityService
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.RequestAccessibilityServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils.PermissionsUtil
import call.color.flash.phone.callerscreen.flashlight.launcher.inapp.InAppActivity

import kotlinx.android.synthetic.main.activity_permission.*

import java.util.Timer
import java.util.TimerTask

/**
 * Each step has a row with a "set" text view and a check image, and a VISIBLE check image is what
 * the completion tests treat as "this step is done".
 */
class PermissionActivity : AppCompatActivity() {

    /**
     * Set when the overlay settings screen is launched. The poller acts only while it is true and
     * clears it on success, so the restart happens once.
     */
    private var isRequestOverlayPermission = false

    // The overlay poller; one at a time, cancelled when the screen is destroyed.
    private var overlayTimer: Timer? = null

    /**
     * Used to build the runtime request and the rationale test. isPermissionGranted checks its own
     * fixed list of seven permissions rather than this array.
     */
    private var requiredPermissions: Array<String> = PermissionsUtil.sRequiredPermissions

    /**
     * Each branch launches one request and returns, so only one system screen or dialog is open at
     * a time, and the result handlers call back in for the next step. Example: the app is default
     * dialer and the overlay is allowed but storage is not, so only the storage dialog is shown
     * and accessibility waits. The isDefaultDialer test in the fourth branch always holds there,
     * because the first branch has already returned otherwise.
     */
    private fun autoRequestPermission() {
        if (!isDefaultDialer) {
            requestDefaultDialer()
            return
        }
        if (!Settings.canDrawOverlays(this)) {
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                REQUEST_OVERLAYS
            )
            // Polling starts while the settings screen is on top, so the grant is noticed even
            // without a result callback.
            checkDrawOverlaysRuntime()
            // The timer's first tick runs at once on its own thread and may still see false and do
            // nothing; later ticks, every 500 ms, see true.
            isRequestOverlayPermission = true
            return
        }

        if (!isStoragePermissionGranted()) {
            requestStoragePermission()
            return
        }

        if (isDefaultDialer && !isPermissionGranted) {
            requestNecessaryRequiredPermissions()
            return
        }
        if (!isAccessibilitySettingsOn(this)) {
            setAccessibility()
            return
        }
        goToMainApp()
    }

    /**
     * Does nothing when the overlay is already allowed. Unlike the copy in autoRequestPermission,
     * this sets the flag before the poller starts. It is reached from the overlay row tap and
     * after the dialer step.
     */
    private fun checkDrawOverlaysPermission() {
        if (!Settings.canDrawOverlays(this)) {
            isRequestOverlayPermission = true
            startActivityForResult(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")),
                REQUEST_OVERLAYS
            )
            checkDrawOverlaysRuntime()
        }
    }

    // Polls every 500 ms until the overlay permission is granted, then restarts this activity in a fresh task.
    private fun checkDrawOverlaysRuntime() {
        // Drops any earlier poller, so calling this repeatedly never leaves two timers ticking.
        overlayTimer?.cancel()
        val timer = Timer()
        overlayTimer = timer
        // Delay 0 and period 500: the first check runs immediately, then every half second on the
        // Timer's background thread.
        timer.schedule(object : TimerTask() {
            override fun run() {
                if (isRequestOverlayPermission) {
                    if (Settings.canDrawOverlays(this@PermissionActivity)
                    ) {
                        // timer.cancel() ends the whole Timer and its thread, and cancel() ends
                        // this task, so no further tick can fire.
                        timer.cancel()
                        cancel()
                        isRequestOverlayPermission = false
                        // The new instance runs onCreate again. It either goes straight to the
                        // main app when everything is granted, or rebuilds the rows with checkView
                        // and continues with autoRequestPermission.
                        val intent = Intent(this@PermissionActivity, PermissionActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        finish()
                        startActivity(intent)
                    }
                }
            }
        }, 0, 500)
    }

    /**
     * Sets the rows from the live settings when the screen opens. The dialer row is switched both
     * ways. The overlay, storage and accessibility rows are only switched to done and otherwise
     * keep their layout state.
     */
    private fun checkView() {
        if (isDefaultDialer) {
            // This enables the finish button whenever the app is default dialer, before any other
            // step is checked.
            relativeLayoutYay.isEnabled = true
            imageViewPermission.visibility = View.VISIBLE
            textViewSetPermission.visibility = View.INVISIBLE
        } else {
            relativeLayoutYay.isEnabled = false
            imageViewPermission.visibility = View.INVISIBLE
            textViewSetPermission.visibility = View.VISIBLE
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(this)) {
                textViewSetDraw.visibility = View.INVISIBLE
                imageViewDraw.visibility = View.VISIBLE
            }
        }
        if (isStoragePermissionGranted()) {
            imageViewStorage.visibility = View.VISIBLE
            textViewSetStorage.visibility = View.INVISIBLE
        }
        if (isAccessibilitySettingsOn(this)) {
            imageViewAccessibility.visibility = View.VISIBLE
            textViewSetAccessibility.visibility = View.INVISIBLE
        }
        // Lights the finish button white when the dialer row shows done and all seven fixed
        // permissions are granted. Unlike the result handlers, this test does not look at the
        // overlay, storage or accessibility rows.
        if (imageViewPermission.visibility == View.VISIBLE && isDefaultDialer && isPermissionGranted) {
            relativeLayoutYay.background = ContextCompat.getDrawable(this, R.drawable.bg_bt_yay_ok)
            textViewYay.setTextColor(resources.getColor(R.color.colorWhite))
            imageViewYay.setColorFilter(ContextCompat.getColor(this, R.color.colorWhite), PorterDuff.Mode.SRC_IN)
            relativeLayoutYay.isEnabled = true
        }
    }

    private fun goToMainApp() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * Returns true only when accessibility is on globally and this app's service appears in the
     * enabled list. A missing ACCESSIBILITY_ENABLED setting is caught, leaving the value 0 and
     * giving false.
     */
    private fun isAccessibilitySettingsOn(context: Context): Boolean {
        var accessibilityEnabled = 0
        // Expected entry: this package, a slash, then the service's full canonical class name. The
        // match is on the whole string, ignoring case only.
        val service = packageName + "/" + MyRecordAccessibilityService::class.java.canonicalName
        try{
            accessibilityEnabled = Settings.Secure.getInt(
                context.applicationContext.contentResolver,
                Settings.Secure.ACCESSIBILITY_ENABLED
            )
            Log.v("TAG", "accessibilityEnabled = $accessibilityEnabled")
        } catch (e: Settings.SettingNotFoundException) {
            Log.e("TAG", "Error finding setting, default accessibility to not found: " + e.message)
        }
        // ENABLED_ACCESSIBILITY_SERVICES is a colon-separated list of component names. Example:
        // "a.b/a.b.Other:" followed by this package and service gives two entries, and the second
        // one matches and returns true. A null setting skips the loop and gives false.
        val mStringColonSplitter = TextUtils.SimpleStringSplitter(':')
        if (accessibilityEnabled == 1) {
            Log.v("TAG", "***ACCESSIBILITY IS ENABLED*** -----------------")
            val settingValue = Settings.Secure.getString(
                context.applicationContext.contentResolver,
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue)
                while (mStringColonSplitter.hasNext()) {
                    val accessibilityService = mStringColonSplitter.next()
                    Log.v("TAG", "-------------- > accessibilityService :: $accessibilityService $service")
                    if (accessibilityService.equals(service, true)) {
                        Log.v("TAG", "We've found the correct setting - accessibility is switched on!")
                        return true
                    }
                }
            }
        } else {
            Log.v("TAG", "***ACCESSIBILITY IS DISABLED***")
        }
        return false
    }

    /**
     * Read fresh on every access, so it reflects a change made in the default-dialer dialog as
     * soon as that returns.
     */
    private val isDefaultDialer: Boolean
        get() {
            val telecomManager = getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            return telecomManager.defaultDialerPackage == packageName
        }

    /**
     * Below API 23 there is no overlay permission to grant, so this counts as granted.
     */
    private val isDrawOverGranted: Boolean
        get() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return if (!Settings.canDrawOverlays(this)) {
                    false
                } else {
                    true
                }
            }
            return true
        }


    /**
     * All seven must be granted for true. This also covers both storage permissions, so onCreate's
     * shortcut needs no separate storage test.
     */
    private val isPermissionGranted: Boolean
        get() = (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED)

    /**
     * Below API 23 permissions are granted at install time, so this returns true.
     */
    private fun isStoragePermissionGranted(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    /**
     * Asks the system to make this package the default dialer. The answer arrives in
     * onActivityResult under REQUEST_DEFAULT_DIALER.
     */
    @SuppressLint("ObsoleteSdkInt")
    private fun requestDefaultDialer() {
        val intent = Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER).putExtra(
                TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME,
                packageName
            )
        startActivityForResult(intent, REQUEST_DEFAULT_DIALER)
    }

    /**
     * Asks only for the entries of requiredPermissions not yet granted. Example: if two are
     * missing, the dialog covers just those two.
     */
    private fun requestNecessaryRequiredPermissions() {
        val deniedPermissions = ArrayList<String>()
        for (permission in requiredPermissions) {
            if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permission)
            }
        }
        // With nothing missing no dialog opens, so onRequestPermissionsResult is not called and
        // the chain does not advance from here.
        if (deniedPermissions.isEmpty()) {
            return
        }

        requestPermissions(deniedPermissions.toTypedArray(), REQUEST_PERMISSION)
    }

    /**
     * Both storage permissions go in one dialog, and the answer is handled under
     * REQUEST_STORAGE_PERMISSION.
     */
    private fun requestStoragePermission() {
        requestPermissions(
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ), REQUEST_STORAGE_PERMISSION
        )
    }

    /**
     * The result is judged by re-reading the accessibility settings, not by resultCode.
     */
    private fun setAccessibility() {
        startActivityForResult(
            Intent(this, RequestAccessibilityServiceActivity::class.java),
            REQUEST_ACCESSIBILITY
        )
    }

    private fun setColorStatusBar() {
        // The translucent flag must be cleared and system bar backgrounds enabled for
        // statusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorBlack)
    }

    /**
     * Every branch ignores resultCode and re-reads the real setting. If the step is still not
     * granted, nothing on screen changes and the chain stops until the user taps a row.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_OVERLAYS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    // Shared pattern: the text fades from 1 to 0 over 500 ms, and when that ends
                    // the check image fades from 0 to 1, so the next step starts about half a
                    // second after the result.
                    val anim = AlphaAnimation(1.0f, 0.0f)
                    anim.interpolator = AccelerateInterpolator()
                    anim.duration = 500
                    textViewSetDraw.startAnimation(anim)
                    textViewSetDraw.visibility = View.INVISIBLE
                    anim.setAnimationListener(object : AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}

                        override fun onAnimationRepeat(animation: Animation?) {}

                        override fun onAnimationEnd(animation: Animation?) {
                            val anim = AlphaAnimation(0.0f, 1.0f)
                            anim.interpolator = DecelerateInterpolator()
                            anim.duration = 500
                            imageViewDraw.startAnimation(anim)
                            // The check image is made VISIBLE before the test below, so this row
                            // already counts as done.
                            imageViewDraw.visibility = View.VISIBLE

                            // All four check images visible plus default dialer means every step
                            // is done, so the finish button is lit and enabled. Otherwise the next
                            // missing step is requested.
                            if (imageViewPermission.visibility == View.VISIBLE && imageViewDraw.visibility == View.VISIBLE &&
                                imageViewAccessibility.visibility == View.VISIBLE && imageViewStorage.visibility == View.VISIBLE && isDefaultDialer
                            ) {
                                relativeLayoutYay.background = ContextCompat.getDrawable(
                                    this@PermissionActivity,
                                    R.drawable.bg_bt_yay_ok
                                )
                                textViewYay.setTextColor(resources.getColor(R.color.colorWhite))
                                imageViewYay.setColorFilter(
                                    ContextCompat.getColor(
                                        this@PermissionActivity,
                                        R.color.colorWhite
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                relativeLayoutYay.isEnabled = true
                            } else {
                                autoRequestPermission()
                            }
                        }
                    })
                }
            }
        } else if (requestCode == REQUEST_DEFAULT_DIALER) {
            // Same comparison as isDefaultDialer, using the typed getSystemService overload.
            val telecomManager: TelecomManager = getSystemService(
                TelecomManager::class.java
            )
            if (telecomManager.defaultDialerPackage == packageName) {
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 500
                textViewSetPermission.startAnimation(anim)
                textViewSetPermission.visibility = View.INVISIBLE
                anim.setAnimationListener(object : AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        val anim = AlphaAnimation(0.0f, 1.0f)
                        anim.interpolator = DecelerateInterpolator()
                        anim.duration = 500
                        imageViewPermission.startAnimation(anim)
                        imageViewPermission.visibility = View.VISIBLE

                        if (imageViewPermission.visibility == View.VISIBLE && imageViewDraw.visibility == View.VISIBLE &&
                            imageViewAccessibility.visibility == View.VISIBLE && imageViewStorage.visibility == View.VISIBLE && isDefaultDialer
                        ) {
                            relativeLayoutYay.background = ContextCompat.getDrawable(
                                this@PermissionActivity,
                                R.drawable.bg_bt_yay_ok
                            )
                            textViewYay.setTextColor(resources.getColor(R.color.colorWhite))
                            imageViewYay.setColorFilter(
                                ContextCompat.getColor(
                                    this@PermissionActivity,
                                    R.color.colorWhite
                                ), PorterDuff.Mode.SRC_IN
                            )
                            relativeLayoutYay.isEnabled = true
                        } else if (Settings.canDrawOverlays(this@PermissionActivity)) {
                            // The overlay is already allowed: go on to the next missing step.
                            autoRequestPermission()
                        }
                        // Without the overlay, the dialer step goes straight on to the overlay step
                        // (which does nothing once the overlay is allowed).
                        checkDrawOverlaysPermission()
                    }
                })
            }
        } else if (requestCode == REQUEST_ACCESSIBILITY) {
            // Re-reads the enabled services list rather than trusting the returned result.
            if (isAccessibilitySettingsOn(this)) {
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 500
                textViewSetAccessibility.startAnimation(anim)
                textViewSetAccessibility.visibility = View.INVISIBLE
                anim.setAnimationListener(object : AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        val anim = AlphaAnimation(0.0f, 1.0f)
                        anim.interpolator = DecelerateInterpolator()
                        anim.duration = 500
                        imageViewAccessibility.startAnimation(anim)
                        imageViewAccessibility.visibility = View.VISIBLE
                        if (imageViewPermission.visibility == View.VISIBLE && imageViewDraw.visibility == View.VISIBLE &&
                            imageViewAccessibility.visibility == View.VISIBLE && imageViewStorage.visibility == View.VISIBLE && isDefaultDialer
                        ) {
                            relativeLayoutYay.background = ContextCompat.getDrawable(
                                this@PermissionActivity,
                                R.drawable.bg_bt_yay_ok
                            )
                            textViewYay.setTextColor(resources.getColor(R.color.colorWhite))
                            imageViewYay.setColorFilter(
                                ContextCompat.getColor(
                                    this@PermissionActivity,
                                    R.color.colorWhite
                                ), PorterDuff.Mode.SRC_IN
                            )
                            relativeLayoutYay.isEnabled = true
                        } else {
                            autoRequestPermission()
                        }
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the runtime permissions, the dialer role, the accessibility service and the overlay
        // are all in place, the screen is skipped. Returning before setContentView means no
        // synthetic view is touched.
        if (isPermissionGranted && isDefaultDialer && isAccessibilitySettingsOn(this@PermissionActivity) && isDrawOverGranted) {
            goToMainApp()
            return
        }

        setContentView(R.layout.activity_permission)
        setColorStatusBar()

        // checkView runs first, so the rows show the current state before the first request screen
        // covers them.
        checkView()
        autoRequestPermission()
        // The dialer row also stands for the runtime permissions. Once the app is default dialer,
        // a tap asks for those permissions instead.
        textViewSetPermission.setOnClickListener {
            if (isDefaultDialer) {
                requestNecessaryRequiredPermissions()
            } else {
                requestDefaultDialer()
            }
        }
        textViewSetDraw.setOnClickListener { checkDrawOverlaysPermission() }
        textViewSetStorage.setOnClickListener {
            // The storage and accessibility row taps do nothing when that step is already granted.
            if (!isStoragePermissionGranted()) {
                requestStoragePermission()
            }
        }
        textViewSetAccessibility.setOnClickListener {
            if (!isAccessibilitySettingsOn(this@PermissionActivity)) {
                setAccessibility()
            }
        }
        // The finish button opens InAppActivity in a fresh task, clearing this one. It can be
        // tapped only once it has been enabled.
        relativeLayoutYay.setOnClickListener {
            val intent = Intent(
                this@PermissionActivity,
                InAppActivity::class.java
            )
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The denied branch asks again for whichever entries of requiredPermissions are still
        // missing, while the system will still show its dialog for one of them (not "don't ask
        // again"); otherwise the user taps the row.
        if (requestCode == REQUEST_PERMISSION) {
            // Success is judged by the fixed seven-permission check, not by grantResults for the
            // entries that were asked.
            if (isPermissionGranted) {
                val anim = AlphaAnimation(1.0f, 0.0f)
                anim.interpolator = AccelerateInterpolator()
                anim.duration = 500
                textViewSetPermission.startAnimation(anim)
                textViewSetPermission.visibility = View.INVISIBLE
                anim.setAnimationListener(object : AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        val anim = AlphaAnimation(0.0f, 1.0f)
                        anim.interpolator = DecelerateInterpolator()
                        anim.duration = 500
                        imageViewPermission.startAnimation(anim)
                        imageViewPermission.visibility = View.VISIBLE

                        if (imageViewPermission.visibility == View.VISIBLE && imageViewDraw.visibility == View.VISIBLE &&
                            imageViewAccessibility.visibility == View.VISIBLE && imageViewStorage.visibility == View.VISIBLE && isDefaultDialer
                        ) {
                            relativeLayoutYay.background = ContextCompat.getDrawable(
                                this@PermissionActivity,
                                R.drawable.bg_bt_yay_ok
                            )
                            textViewYay.setTextColor(resources.getColor(R.color.colorWhite))
                            imageViewYay.setColorFilter(
                                ContextCompat.getColor(
                                    this@PermissionActivity,
                                    R.color.colorWhite
                                ), PorterDuff.Mode.SRC_IN
                            )
                            relativeLayoutYay.isEnabled = true
                        } else {
                            autoRequestPermission()
                        }
                    }
                })
            } else if (requiredPermissions.any { shouldShowRequestPermissionRationale(it) }) {
                requestNecessaryRequiredPermissions()
            }
        } else if (requestCode == REQUEST_STORAGE_PERMISSION && isStoragePermissionGranted()) {
            val anim = AlphaAnimation(1.0f, 0.0f)
            anim.interpolator = AccelerateInterpolator()
            anim.duration = 500
            textViewSetStorage.startAnimation(anim)
            textViewSetStorage.visibility = View.INVISIBLE
            anim.setAnimationListener(object : AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    val anim = AlphaAnimation(0.0f, 1.0f)
                    anim.interpolator = DecelerateInterpolator()
                    anim.duration = 500
                    imageViewStorage.startAnimation(anim)
                    imageViewStorage.visibility = View.VISIBLE

                    if (imageViewPermission.visibility == View.VISIBLE && imageViewDraw.visibility == View.VISIBLE &&
                        imageViewAccessibility.visibility == View.VISIBLE && imageViewStorage.visibility == View.VISIBLE && isDefaultDialer
                    ) {
                        relativeLayoutYay.background = ContextCompat.getDrawable(
                            this@PermissionActivity,
                            R.drawable.bg_bt_yay_ok
                        )
                        textViewYay.setTextColor(resources.getColor(R.color.colorWhite))
                        imageViewYay.setColorFilter(
                            ContextCompat.getColor(this@PermissionActivity, R.color.colorWhite),
                            PorterDuff.Mode.SRC_IN
                        )
                        relativeLayoutYay.isEnabled = true
                    } else {
                        autoRequestPermission()
                    }
                }
            })
        }
    }

    override fun onDestroy() {
        // Stops the poller, so a late tick cannot restart a screen that is already gone.
        overlayTimer?.cancel()
        super.onDestroy()
    }

    /**
     * These codes route the results. REQUEST_PERMISSION and REQUEST_STORAGE_PERMISSION come back
     * through onRequestPermissionsResult, and the other three through onActivityResult. Each must
     * stay distinct from the others it is matched against.
     */
    companion object {
        const val REQUEST_PERMISSION = 23
        const val REQUEST_OVERLAYS = 0
        const val REQUEST_DEFAULT_DIALER = 30
        const val REQUEST_STORAGE_PERMISSION = 6006
        const val REQUEST_ACCESSIBILITY = 1212
    }
}
