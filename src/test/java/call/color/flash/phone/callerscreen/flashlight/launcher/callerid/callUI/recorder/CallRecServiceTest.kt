/*
 * Checks call recording from CallActivity. A first tap on the record button starts CallRecService,
 * which records at 8000 Hz into a file under ContactsCallerPhoneRecorder and logs that file for
 * the number. A second tap stops and releases the recorder. Destroying the screen leads to a
 * notification that opens CallRecorderActivity, where the recording is listed and played. Start
 * intents reach the service only when the test delivers them by hand, each with its own startId.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.app.NotificationManager
import android.content.Intent
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.net.Uri
import android.os.Environment
import android.telecom.Call
import android.view.View
import android.widget.ListView
import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.CallActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.OngoingCall
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.TelecomHost
import hostproviders.HostProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowMediaRecorder
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CallRecServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aCallRecordedFromTheCallScreenIsListedAndPlayed() {
        HostProviders.register()
        // OngoingCall must hold an active call before CallActivity is built from the tel: intent.
        OngoingCall.instance.setCall(TelecomHost().newCall("5550101", Call.STATE_ACTIVE))
        val screen = Robolectric.buildActivity(CallActivity::class.java, Intent().setData(Uri.parse("tel:5550101"))).setup()
        ShadowLooper.idleMainLooper()
        val record = screen.get().findViewById<View>(R.id.btnRecording)

        record.performClick()
        val service = Robolectric.buildService(CallRecService::class.java, shadowOf(app).nextStartedService)
            .create().startCommand(0, 1).get()
        // The private "recorder" field is read by reflection to inspect its shadow.
        val recorder = ReflectionHelpers.getField<MediaRecorder>(service, "recorder")
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadowOf(recorder).state)
        assertEquals(8000, shadowOf(recorder).audioSamplingRate)
        val path = shadowOf(recorder).outputPath
        assertTrue(path.startsWith(File(Environment.getExternalStorageDirectory(), "ContactsCallerPhoneRecorder").path))
        // DatabaseHandler holds exactly one record for 5550101, and its path is the recorder's
        // output file.
        assertEquals(path, DatabaseHandler(app).getRecordFiles("5550101").single().path)

        record.performClick()
        // The second tap's intent is delivered with startId 2; it releases the recorder and makes
        // the service stop itself.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadowOf(recorder).state)
        assertTrue(shadowOf(service).isStoppedBySelf)

        screen.pause().stop().destroy()
        // Destroying the screen starts the service once more, and this start posts a notification
        // whose content intent opens CallRecorderActivity.
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)
        val manager = app.getSystemService(NotificationManager::class.java)
        val list = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
        assertEquals(CallRecorderActivity::class.java.name, list.component!!.className)

        // Registers the file with the shadow player as 60 000 ms long with a delay of 0, so the
        // player can start it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), ShadowMediaPlayer.MediaInfo(60_000, 0))
        val recorderList = Robolectric.buildActivity(CallRecorderActivity::class.java, list).setup().get()
        val listView = recorderList.findViewById<ListView>(R.id.listViewRecord)
        // The list shows the single recording.
        assertEquals(1, listView.adapter.count)
        shadowOf(listView).performItemClick(0)
        val player = ReflectionHelpers.getField<MediaPlayer>(recorderList, "mediaPlayer")
        // Tapping the row starts playback on the activity's mediaPlayer field.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).state)

        // ACTION_SHOW_NOTIFY with a title and phone posts a new notification whose intent carries
        // that phone.
        service.onStartCommand(Intent(CallRecService.ACTION_SHOW_NOTIFY).putExtra("title", "Bo").putExtra("phone", "5550102"), 0, 4)
        val next = shadowOf(shadowOf(manager).allNotifications.last().contentIntent).savedIntent
        assertEquals("5550102", next.getStringExtra("phone"))
    }

    @Test
    fun theServiceStopsAfterThePostCallNotificationWhichStays() {
        val notify = Intent(CallRecService.ACTION_SHOW_NOTIFY).putExtra("title", "Bo").putExtra("phone", "5550102")
        val controller = Robolectric.buildService(CallRecService::class.java, notify).create().startCommand(0, 1)
        // A start for the notification alone ends with the service stopping itself.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
        controller.destroy()
        // After destroy the notification is still posted, and it is the only one.
        val left = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("5550102", shadowOf(left.contentIntent).savedIntent.getStringExtra("phone"))
    }
}
