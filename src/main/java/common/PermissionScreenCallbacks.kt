package common

import android.app.Activity
import android.content.Intent
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import java.util.Timer
import java.util.TimerTask

/** Goes on with onDismissed once the interstitial is closed, or with onFailed when it cannot show. */
class FullScreenAdCallback(
    private val activity: Activity,
    private val onDismissed: () -> Unit,
    private val onFailed: () -> Unit,
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = onDismissed()

    override fun onAdFailedToShowFullScreenContent(error: AdError) = onFailed()
}

/** Keeps the loaded interstitial on the permission screen. */
class InterstitialLoadCallback(
    private val activity: PermissionActivity,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit,
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        activity.interstitialAd = ad
        onLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        activity.interstitialAd = null
        onFailed()
    }
}

/** Polls the overlay permission while its settings screen is open, and brings the app back once it is granted. */
class OverlayPermissionTask(private val activity: PermissionActivity, private val timer: Timer) : TimerTask() {
    override fun run() {
        if (activity.permissionManager.canDrawOverlays()) {
            timer.cancel()
            activity.startActivity(
                Intent(activity, PermissionActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            )
        }
    }
}
