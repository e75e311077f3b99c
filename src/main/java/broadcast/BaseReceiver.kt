package broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.injection.Injector

/** A receiver whose @Inject fields the app's graph fills on each broadcast. */
abstract class BaseReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        Injector.inject(this)
    }
}
