/*
 * Records a phone call's audio into a file as a foreground service and can also post a separate
 * notification after a call. Every start command first goes through onCreate, which puts the
 * service in the foreground. It then goes through onStartCommand, which takes one of three paths
 * by intent action: stop and release the recorder, show the "Record - title" notification, or
 * start a new recording for the given number. The recorder and isRecording are instance state
 * shared between start and stop commands, so a stop must reach the instance that started
 * recording.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.provider.ContactsContract
import android.provider.Settings
import android.widget.Toast

import androidx.core.app.NotificationCompat

import call.color.flash.phone.callerscreen.flashlight.launcher.R

import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar

class CallRecService : Service() {
    val CHANNEL_ID = "ForegroundServiceChannel"

    private val AUDIO_RECORDER_FILE_EXT_3GP = ".3gp"
    private val AUDIO_RECORDER_FILE_EXT_MP3 = ".mp3"

    private val output_formats = intArrayOf(MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.OutputFormat.THREE_GPP)

    /**
     * The extension is picked by the index currentFormat, which stays 0 in this code, so names end
     * in ".mp3".
     */
    private val file_exts = arrayOf(AUDIO_RECORDER_FILE_EXT_MP3, AUDIO_RECORDER_FILE_EXT_3GP)

    /**
     * Created in configureStartRecording, then released and cleared in configureStopRecording, so
     * it is null between recordings.
     */
    private var recorder: MediaRecorder? = null

    private var currentFormat = 0

    /**
     * Set to true only after start() returns without an exception; configureStopRecording relies
     * on it because calling stop() on a recorder that never started throws IllegalStateException.
     */
    internal var isRecording = false
    var isRunning = false

    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        // Runs once per service instance, before the first onStartCommand, so even a stop or
        // notify request briefly shows the recording notification; Notifications.Builder also
        // rebuilds the channel set at this point.
        startForeground(
            Notifications.NOTIFICATION_ID__CALL_RECORDING,
            Notifications.Builder(this, R.string.channel_id__call_recording)
                .setContentTitle(getString(R.string.notification_title__call_recording))
                .setSmallIcon(R.mipmap.ic_launcher)
                .build()
        )
    }

    override fun onDestroy() {
        // Passing true also removes notification id 1 when the service leaves the foreground.
        stopForeground(true)
        stopSelf()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        // The stop and notify actions return early and stop the service, unless a later start
        // command came in. Any other action, including none, is treated as a request to start
        // recording.
        when(intent.action) {
            ACTION_STOP_RECORD -> {
                configureStopRecording(this)
                stopSelf(startId)
                return START_NOT_STICKY
            }

            ACTION_SHOW_NOTIFY -> {
                val title = intent.getStringExtra("title")
                val phone = intent.getStringExtra("phone")
                // Both extras must be present; if one is missing, a NullPointerException is thrown
                // here before any notification is posted.
                showNotification(title!!, phone!!)
                stopSelf(startId)
                return START_NOT_STICKY
            }
        }

        isRunning = true
        // The number is stored in the companion object, so it outlives this instance and each
        // start overwrites it; a missing "phone_number" extra throws before recording begins.
        recordedNumber = intent.getStringExtra("phone_number")!!

        configureStartRecording(this, recordedNumber)

        return START_NOT_STICKY
    }

    /**
     * MediaRecorder setters must follow the order used here: audio source, then output format,
     * then output file and encoder settings, then prepare() and start(). Calling them out of order
     * throws IllegalStateException, which lands in the first catch. On either failure the recorder
     * object stays assigned but isRecording stays false.
     */
    private fun configureStartRecording(context: Context, phoneNumber: String) {
        try {
            recorder = MediaRecorder()
            recorder!!.setAudioSource(MediaRecorder.AudioSource.VOICE_RECOGNITION)
            recorder!!.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            // Besides returning the path, getFilename also inserts the database row for this file.
            recorder!!.setOutputFile(getFilename(phoneNumber))
            recorder!!.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            recorder!!.setAudioChannels(1)
            recorder!!.setAudioSamplingRate(8000)
            recorder!!.setAudioEncodingBitRate(192000)
            recorder!!.prepare()
            recorder!!.start()
            isRecording = true
        } catch (e : IllegalStateException) {
            e.printStackTrace()
            isRecording = false
            Toast.makeText(this, "Your device not support call recorder.", Toast.LENGTH_LONG).show()
        } catch (e: IOException) {
            e.printStackTrace()
            isRecording = false
            Toast.makeText(this, "Your device not support call recorder.", Toast.LENGTH_LONG).show()
        }
    }

    private fun configureStopRecording(context: Context) {
        if (isRecording) {
            recorder!!.stop()
        }

        // reset() and release() run whether or not recording started, so the recorder is freed
        // even after a failed prepare or start; clearing the field lets the next start create a
        // fresh one.
        recorder!!.reset()
        recorder!!.release()
        recorder = null
        isRecording = false
    }

    /**
     * Builds the path as external storage root / AUDIO_RECORDER_FOLDER / number_dd-MM-yy-HH-mm-ss
     * plus extension, creating the folder if it is absent. It records the path in DatabaseHandler
     * together with the number and the start time in epoch milliseconds. The same Date is
     * formatted for the stored path and the returned one, so the two match; for number 123 the
     * name is "123_", then the timestamp, then ".mp3".
     */
    private fun getFilename(phoneNumber: String): String {
        val filepath = Environment.getExternalStorageDirectory().path
        val file = File(filepath, AUDIO_RECORDER_FOLDER)
        if(!file.exists()) {
            file.mkdirs()
        }

        val recordDatabase = DatabaseHandler(this)
        val cal = Calendar.getInstance()
        val sdf = SimpleDateFormat("dd-MM-yy-HH-mm-ss")
        val date = cal.time
        val filename = String.format("%s_%s", phoneNumber, sdf.format(date)) + file_exts[currentFormat]
        // The part before the first "_" is the phone number
        val nameParts = filename.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        recordDatabase.addRecordFile(Audio(nameParts[0], file.absolutePath + "/" + String.format("%s_%s", phoneNumber, sdf.format(date)) + file_exts[currentFormat], date.time))

        return file.absolutePath + "/" + String.format("%s_%s", phoneNumber, sdf.format(date)) + file_exts[currentFormat]
    }

    /**
     * Builds a notification whose tap opens CallRecorderActivity with the phone extra and whose
     * action opens the contacts insert screen with the number filled in.
     */
    private fun showNotification(title: String, phone: String) {

        val resultIntent = Intent(this, CallRecorderActivity::class.java)

        val contactIntent = Intent(Intent.ACTION_INSERT).apply {
            type = ContactsContract.Contacts.CONTENT_TYPE
            putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        }

        resultIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        resultIntent.putExtra("phone", phone)

        // Request codes 0 and 1 keep the two pending intents apart, and FLAG_CANCEL_CURRENT
        // replaces an earlier one, so a tap carries the newest phone; FLAG_ONE_SHOT lets it fire
        // only once.
        val resultPendingIntent = PendingIntent.getActivity(
            this,
            0,
            resultIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID"

        val builder = NotificationCompat.Builder(
            this,
            NOTIFICATION_CHANNEL_ID
        )

        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setContentTitle("Record - $title")
            .setContentText(phone)
            .setAutoCancel(true)
            .addAction(
                NotificationCompat.Action(
                    android.R.drawable.sym_call_missed,
                    "ADD CONTACT",
                    PendingIntent.getActivity(
                        this,
                        1,
                        contactIntent,
                        PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            )
            .setContentIntent(resultPendingIntent)
            .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)

        val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // On Android O and later the channel is created on every call, which matters because
        // Notifications.Builder deletes every channel except the call recording one whenever the
        // service is created. Re-creating a channel that already exists does not change its
        // importance, lights or vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(NOTIFICATION_CHANNEL_ID, "SMS", importance)
            notificationChannel.enableLights(true)
            notificationChannel.lightColor = Color.RED
            notificationChannel.enableVibration(true)
            notificationChannel.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            builder.setChannelId(NOTIFICATION_CHANNEL_ID)
            notificationManager.createNotificationChannel(notificationChannel)
        }

        // Id 2, not the recording notification's 1, so it neither replaces that one nor is removed
        // with it when the service leaves the foreground.
        notificationManager.notify(2, builder.build())
    }

    companion object {
        const val AUDIO_RECORDER_FOLDER = "ContactsCallerPhoneRecorder"

        const val ACTION_STOP_RECORD = "call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.STOP_RECORD"

        const val ACTION_SHOW_NOTIFY = "call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder.ACTION_SHOW_NOTIFY"

        /**
         * Unset until the first start command; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var recordedNumber: String
    }
}
