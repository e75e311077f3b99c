/*
 * Builds the contact view shown on the after-call screen. It lists contacts from the latest calls,
 * places a call to a contact's first number when tapped, and has a button that opens the main
 * screen in a fresh task. getRootView inflates the layout and wires it in a fixed order: the
 * adapter onto the list, the live contact query, the click stream, then the new-call button. The
 * live-data observer and the click subscription are each released when the view detaches from its
 * window.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.calldorado

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.lifecycle.Observer
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.MainActivity
import com.calldorado.ui.views.custom.CalldoradoCustomView
import app.contacts.ContactAdapter
import contacts.Contact
import app.db.ContactDao
import extensions.makeToast
import extensions.tryOrNull
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.android.synthetic.main.layout_calldorado.view.*
import app.di.CallActions
import app.settings.LocaleSettings

/**
 * The one contactAdapter instance is both set on the list and subscribed to for clicks, so both
 * steps act on the same items.
 */
class CalldoradoView(
    private val context: Context,
    private val prefs: LocaleSettings,
    private val contactDao: ContactDao,
    private val contactAdapter: ContactAdapter,
    private val navigator: CallActions
) : CalldoradoCustomView(context) {

    @SuppressLint("ClickableViewAccessibility")
    private fun initView(view: View) {
        view.recyclerView.adapter = contactAdapter
    }

    @SuppressLint("CheckResult")
    private fun listenerData(view: View) {
        val clicks = contactAdapter.clicks
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // A contact with no numbers gets a toast instead of a call. Otherwise only the
                // first entry is dialled, so a contact with a mobile and a work number is called
                // on whichever is listed first.
                if (it.phones.isEmpty()) {
                    context.makeToast("No phone to call, please check again!")
                } else {
                    navigator.placeCall(it.phones.first().address)
                }
            }
        // Disposed when the after-call screen drops the view, so a view shown again does not add
        // a second call to each tap.
        view.doOnAttach { it.doOnDetach { clicks.dispose() } }
    }

    override fun getRootView(): View {
        // Inflated with a null parent, so the layout root's params are not applied here and the
        // caller places the returned view.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_calldorado, null)
        initView(view)
        initData(view)
        listenerData(view)
        listenerView(view)

        return view
    }

    private fun initData(view: View) {
        val latestCalls = contactDao.findWithLatestCall()
        val observer = Observer<List<Contact>> {
            tryOrNull {
                contactAdapter.setItems(it)
            }
        }
        // observeForever has no lifecycle owner, so the observer stays registered until removed
        // explicitly. Each emitted list replaces the adapter's items.
        latestCalls.observeForever(observer)
        // Removed when the after-call screen drops the view, so the views of earlier calls are not
        // kept and fed for good.
        view.doOnAttach { it.doOnDetach { latestCalls.removeObserver(observer) } }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun listenerView(view: View) {
        view.newCall.setOnClickListener {
            // NEW_TASK is needed because the context need not be an activity. With NEW_TASK,
            // CLEAR_TASK empties the app's existing task before MainActivity starts with isNewCall
            // set.
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra("isNewCall", true)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
        }
    }
}
