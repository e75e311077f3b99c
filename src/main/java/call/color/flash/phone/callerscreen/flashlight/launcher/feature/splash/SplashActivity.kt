package call.color.flash.phone.callerscreen.flashlight.launcher.feature.splash

import activity.BaseActivity
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.fakecall.FakeCallActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.home.HomeActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose
import config.RemoteConfig
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import manager.AdManager
import app.calls.PermissionManager
import usecase.FirebaseSync

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    @Inject
    lateinit var remoteConfig: RemoteConfig

    @Inject
    lateinit var syncFirebaseConfig: FirebaseSync

    @Inject
    lateinit var permissionManager: PermissionManager


    @Inject
    lateinit var adManager: AdManager

    /**
     * Starts as an empty disposable so onPause and onStop can dispose it before any timer has been
     * subscribed.
     */
    private var subscription: Disposable = Disposable.empty()

    private var appOpenAd: AppOpenAd? = null
    private var adLoaded= false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)


        // Runs once per creation, while the one-second timer below restarts on every resume.
        syncFirebaseConfig.execute(Unit)

    }

    public override fun onResume() {

        // Leave the splash screen after one second, delivered on the main thread
        Observable.timer(1, TimeUnit.SECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .autoDispose(scope())
            .subscribe {

                // Both branches finish the splash, so going back from the next screen never
                // returns here.
                if (permissionManager.allPermissionsEnabled() ) {
                    startActivity(Intent(this, FakeCallActivity::class.java))
                    finish()
                } else {
                    finish()
                    startActivity(Intent(this, HomeActivity::class.java))
                }

            }
            .also { subscription = it }


        super.onResume()

    }


    override fun onPause() {
        // Stopping the timer here means a pause and resume restarts the full one-second wait.
        // Disposing again in onStop does nothing more.
        subscription.dispose()
        super.onPause()
    }

    override fun onStop() {
        subscription.dispose()
        super.onStop()
    }


    /**
     * Closes the splash without calling the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    companion object {
        const val defaultValue:Int=0
    }

}
