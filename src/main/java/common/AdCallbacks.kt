package common

import android.app.Activity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/** A full-screen ad's end: onDismissed once it is closed, onFailed when it could not show. */
class FullScreenAdCallback(
    private val activity: Activity,
    private val onDismissed: () -> Unit,
    private val onFailed: () -> Unit
) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() = onDismissed()

    override fun onAdFailedToShowFullScreenContent(adError: AdError) = onFailed()
}

/** Keeps a loaded interstitial on the permission screen for later. */
class InterstitialLoadCallback(
    private val activity: PermissionActivity,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        activity.interstitialAd = interstitialAd
        onLoaded()
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        activity.interstitialAd = null
        onFailed()
    }
}
