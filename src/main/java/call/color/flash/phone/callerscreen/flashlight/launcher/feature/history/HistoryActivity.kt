package call.color.flash.phone.callerscreen.flashlight.launcher.feature.history

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calllog.history.CallLogHistoryAdapter
import app.calllog.model.CallLogEntry
import app.calls.PermissionManager
import app.db.CallLogDao
import app.di.CallActions
import app.history.ActionClickDispatcher
import app.history.HistoryListObserver
import app.history.HistoryActivityBase
import app.history.HistoryClickDispatcher
import app.history.HistoryListUpdater
import app.history.ListenerClickDispatcher
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import com.uber.autodispose.android.lifecycle.scope
import com.uber.autodispose.autoDispose

/**
 * The call history: every call, or the missed ones only (filterType 1); a row's call button calls
 * the number once the call permission is granted, and its panel offers the row's options.
 */
class HistoryActivity : HistoryActivityBase() {

    lateinit var callLogDao: CallLogDao
    lateinit var navigator: CallActions
    lateinit var permissionManager: PermissionManager
    lateinit var callLogAdapter: CallLogHistoryAdapter

    @JvmField
    var filterType = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        callLogAdapter.attachActivity(this)
        callLogAdapter.layoutManager = list.layoutManager as? LinearLayoutManager
        list.adapter = callLogAdapter
        callLogAdapter.selectedItems
            .autoDispose(scope())
            .subscribe {
                // Without the call permission, the tap only asks for it, as on the Recent tab.
                if (permissionManager.hasCallPhonePermission()) navigator.placeCall((it as CallLogEntry).number)
                else requestPermissions(arrayOf(Manifest.permission.CALL_PHONE), 1)
            }
        findViewById<View>(R.id.back).setOnClickListener(HistoryClickDispatcher(this, 0))
        findViewById<View>(R.id.viewAll).setOnClickListener(ActionClickDispatcher(this, 0))
        findViewById<View>(R.id.viewMissed).setOnClickListener(ListenerClickDispatcher(this, 0))
        callLogDao.getCallLogs().observe(this, HistoryListObserver(HistoryListUpdater(this)))
    }

    /** Shows which filter is on (the alphas of the two underlines, in percent) and lists its calls. */
    fun selectFilter(allAlpha: Int, missedAlpha: Int, title: String) {
        findViewById<View>(R.id.lineAll).alpha = allAlpha / 100f
        findViewById<View>(R.id.lineMissed).alpha = missedAlpha / 100f
        findViewById<TextView>(R.id.textTitle).text = title
        HistoryListUpdater(this).invoke(callLogDao.getAll())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
