package call.color.flash.phone.callerscreen.flashlight.launcher

import android.app.Application
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.Volley

/** The Application: the global context that the app's singletons reach, and its Volley queue. */
class AppController : Application() {

    /** The dialer's object graph (app.injection.Injector), made once for the whole process. */
    val injector: app.injection.Injector by lazy { app.injection.Injector(this) }

    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(applicationContext) }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }

    fun <T> addToRequestQueue(request: Request<T>, tag: String) {
        request.tag = tag
        requestQueue.add(request)
    }

    companion object {
        private lateinit var instance: AppController

        @JvmStatic
        fun getInstance(): AppController = instance
    }
}
