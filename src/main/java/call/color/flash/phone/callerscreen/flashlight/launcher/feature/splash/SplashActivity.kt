/*
 * Shows the splash layout and, on every resume, starts a one-second main-thread timer that sends
 * the user to the main screen when all permissions are enabled or to the permission screen
 * otherwise, finishing this activity in both cases. The timer's Disposable is kept in a field and
 * disposed in onPause and onStop, so leaving before the second passes cancels the navigation, and
 * the next onResume starts a fresh timer. Back press simply finishes the activity.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.splash

import app.ui.BaseActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.permission.PermissionActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.calls.PermissionManager

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var permissionManager: PermissionManager


    /**
     * Starts as an empty Disposable so disposing it before the first onResume does nothing; each
     * onResume replaces it with the new timer.
     */
    private var subscription: Disposable = Disposables.empty()

    private var appOpenAd: AppOpenAd? = null
    private var adLoaded= false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

    }

    public override fun onResume() {

        // Leave the splash screen after one second, delivered on the main thread
        Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {

                // Checked when the timer fires rather than at resume, so permissions granted in
                // the meantime count.
                if (permissionManager.allPermissionsEnabled() ) {
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                } else {
                    finish()
                    startActivity(Intent(this, PermissionActivity::class.java))
                }

            }
            .also { subscription = it }


        super.onResume()

    }


    override fun onPause() {
        subscription.dispose()
        super.onPause()
    }

    override fun onStop() {
        subscription.dispose()
        super.onStop()
    }


    override fun onBackPressed() {
        finish()
    }

    companion object {
        const val defaultValue:Int=0
    }

}
