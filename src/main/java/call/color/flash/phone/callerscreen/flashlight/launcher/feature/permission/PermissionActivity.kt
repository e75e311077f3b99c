/*
 * Walks the user through the runtime permissions, the overlay permission and the default-dialer
 * role, then opens the main screen and closes itself. onCreate goes straight to main when the
 * dialer role and overlay are already held. Otherwise it loads an interstitial for online,
 * non-upgraded users and turns two phrases of the privacy text into links. The button asks for the
 * runtime permissions (code 2); their result leads to the overlay or dialer request. Return from
 * the overlay screen arrives in onActivityResult (code 1), which syncs data once the app is
 * default dialer and may show the ad before moving on.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.ui.BaseActivity
import common.FullScreenAdCallback
import common.InterstitialLoadCallback
import common.OverlayPermissionTask
import extensions.LinkSpan
import extensions.isNetworkAvailable
import extensions.tryOrNull
import app.rx.CallLogTimerLoader
import app.rx.ContactSyncUseCase
import java.util.Timer
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_dialer_permission.*
import app.calls.PermissionManager
import app.di.CallActions
import app.settings.LocaleSettings
import utils.setWindowFlag

class PermissionActivity : BaseActivity() {

    companion object {
        const val defaultState = 0
    }

    @Inject
    lateinit var permissionManager: PermissionManager

    @Inject
    lateinit var navigator: CallActions

    @Inject
    lateinit var syncContacts: ContactSyncUseCase

    @Inject
    lateinit var syncCallLogs: CallLogTimerLoader

    @Inject
    lateinit var settingsStore: LocaleSettings

    /**
     * Read once on first access; a missing extra counts as false.
     */
    private val isDefaultDialerRequest: Boolean by lazy {
        intent.getBooleanExtra("isRequestDefaultDialer", false)
    }

    /**
     * If this is still null when onActivityResult runs, the flow moves on without an ad.
     */
    var interstitialAd: InterstitialAd? = null

    /** The overlay poller's timer, cancelled with the screen so that it does not poll on forever. */
    private var overlayTimer: Timer? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 1 is the request code requestOverlayPermission uses. Being default dialer picks
        // this branch; otherwise the overlay result decides the next step below.
        if (requestCode == 1 && permissionManager.isDefaultDialer()) {
            // The call-log load runs in the callback handed to the contact sync, so it starts only
            // after that sync reports back.
            syncContacts.execute(Unit) {
                syncCallLogs.execute(CallLogTimerLoader.TimerParams(100, 0L, true))
            }

            // The same closure serves the no-ad path and is passed twice to FullScreenAdCallback.
            // The next step is therefore chosen the same way with or without an ad: overlay if it
            // is still missing, else the main screen.
            val navigateNextScreen = {
                if (permissionManager.canDrawOverlays().not()) {
                    requestOverlayPermission()
                } else {
                    navigator.showMain()
                    finish()
                }
            }

            if (isNetworkAvailable() && localeSettings.isUpgraded.get().not()) {
                // apply returns its receiver, so the elvis branch runs only when interstitialAd is
                // null.
                interstitialAd?.apply {
                    fullScreenContentCallback = FullScreenAdCallback(this@PermissionActivity, navigateNextScreen, navigateNextScreen)
                    show(this@PermissionActivity)
                }
                    ?: navigateNextScreen()
            } else {
                navigateNextScreen()
            }
        } else {
            // Back from the overlay screen without the dialer role: with overlay granted, the role
            // is asked next. If overlay was refused, nothing is done and the screen stays open.
            if (requestCode == 1 && permissionManager.canDrawOverlays()) {
                if (permissionManager.isDefaultDialer().not()) {
                    navigator.setDefaultDialer(this)
                } else {
                    navigator.showMain()
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dialer_permission)

        when {
            // When launched to request the role and not yet default, the role is asked at once and
            // the rest of setup still runs.
            isDefaultDialerRequest && permissionManager.isDefaultDialer().not() -> navigator.setDefaultDialer(this)
            permissionManager.isDefaultDialer() && permissionManager.canDrawOverlays() -> {
                navigator.showMain()
                finish()
                // Returning after finish keeps the ad load and window setup from running on a
                // closing activity.
                return
            }
        }
        // The same online and not-upgraded test gates showing the ad in onActivityResult.
        if (isNetworkAvailable() && localeSettings.isUpgraded.get().not()) {
            InterstitialAd.load(
                this@PermissionActivity,
                getString(R.string.keyFullAfterPermission),
                AdRequest.Builder().build(),
                InterstitialLoadCallback(this, {}, {})
            )
        }
        // O is API 26, so this applies from API 27 up. Stable fullscreen layout lets content draw
        // under the bars made transparent below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)

        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        // Turn each phrase of the privacy text into a clickable link
        val links = arrayOf(
            "terms of use" to View.OnClickListener { navigator.showTerms() },
            "privacy policy" to View.OnClickListener { navigator.showPrivacy() }
        )
        val spannableString = SpannableString(privacy.text)
        var startIndexOfLink = -1
        for (link in links) {
            val clickableSpan = LinkSpan(link)
            // Each search starts one past the previous match, so the phrases must appear in this
            // order. For example, with "terms of use" found at 10, "privacy policy" is searched
            // from 11 and spanned from its start to start plus 14, end exclusive.
            startIndexOfLink = privacy.text.toString().indexOf(link.first, startIndexOfLink + 1)
            spannableString.setSpan(
                clickableSpan,
                startIndexOfLink,
                startIndexOfLink + link.first.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // Without LinkMovementMethod, taps would not reach the clickable spans.
        privacy.movementMethod = LinkMovementMethod.getInstance()
        privacy.setText(spannableString, TextView.BufferType.SPANNABLE)

        textSetAsDefault.setOnClickListener {
            when {
                // With every runtime permission already held, the overlay step comes directly.
                permissionManager.hasPermissions() -> {
                    requestOverlayPermission()
                }
                // The runtime permissions are asked first; their result (code 2) goes on to overlay.
                else -> requestPermissions(PermissionManager.RUNTIME_PERMISSIONS, 2)
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {

        // Granted or not, the next step is picked in the same order: overlay first, then the
        // dialer role, then the main screen.
        when {
            requestCode == 2 && permissionManager.hasPermissions() -> {
                when {
                    permissionManager.canDrawOverlays().not() -> {
                        requestOverlayPermission()
                    }
                    permissionManager.isDefaultDialer().not() -> {
                        navigator.setDefaultDialer(this)
                    }
                    else -> {
                        navigator.showMain()
                        finish()
                    }
                }
            }
            requestCode == 2 && permissionManager.hasPermissions().not() -> {
                when {
                    permissionManager.canDrawOverlays().not() -> {
                        requestOverlayPermission()
                    }
                    permissionManager.isDefaultDialer().not() -> {
                        navigator.setDefaultDialer(this)
                    }
                    else -> {
                        navigator.showMain()
                        finish()
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun requestOverlayPermission() {
        tryOrNull {
            val overlayPermissionIntent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:$packageName")
            )

            // The result comes back to onActivityResult with code 1.
            startActivityForResult(overlayPermissionIntent, 1)

            val timer = Timer()
            // Any earlier timer is cancelled before the new one is stored, so repeated requests
            // leave one task running, first at once and then every 500 ms.
            overlayTimer?.cancel()
            overlayTimer = timer
            timer.schedule(OverlayPermissionTask(this, timer), 0, 500)
        }
    }

    override fun onDestroy() {
        overlayTimer?.cancel()
        super.onDestroy()
    }

}
