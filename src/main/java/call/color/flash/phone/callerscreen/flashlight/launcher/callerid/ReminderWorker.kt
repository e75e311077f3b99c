/*
 * Posts a reminder notification from WorkManager input data, choosing between a personal reminder
 * and a contact reminder by the "isMe" flag. The personal path shows a notification that opens
 * MainActivity and returns. The contact path reads id, name, avatar, favourite flag and note under
 * ReminderActivity keys. It shows a notification that opens DetailsContactActivity with a Contact
 * built from those values, then starts ServiceActivity directly. Both notification overloads use
 * the "task_channel" channel and notification id 1, so a later reminder replaces an earlier one
 * still on screen.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

import call.color.flash.phone.callerscreen.flashlight.launcher.R
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.DetailsContactActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.MainActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ReminderActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.activitys.ServiceActivity
import call.color.flash.phone.callerscreen.flashlight.launcher.callerid.models.Contact

class ReminderWorker(context: Context, workerParams: WorkerParameters) :
        Worker(context, workerParams) {

    /**
     * Runs on a WorkManager background thread; both paths report success once the notification has
     * been posted.
     */
    override fun doWork(): Result {
        if (inputData.getBoolean("isMe", false)) {
            val contactNote = inputData.getString(ReminderActivity.KEY_NOTE)
            showNotification(
                    "Reminder: Me",
                    if (contactNote.isNullOrEmpty()) "Don't forget :)" else contactNote
            )
            return Result.success()
        }

        // For the contact path, the input must carry KEY_ID and KEY_NAME: the !! operators below
        // throw when either is missing, and the work then ends as failed. A missing avatar becomes
        // "", and a missing favourite flag becomes false.
        val idContact = inputData.getString(ReminderActivity.KEY_ID)
        val avaString = inputData.getString(ReminderActivity.KEY_AVATAR_STRING)
        val contactName = inputData.getString(ReminderActivity.KEY_NAME)
        val favourite = inputData.getBoolean(ReminderActivity.KEY_FAVOURITE, false)
        val contactNote = inputData.getString(ReminderActivity.KEY_NOTE)

        // The note falls back to "Don't forget :)" for both null and "", so an empty note never
        // shows a blank body.
        showNotification(
                "Reminder: $contactName",
                if (contactNote.isNullOrEmpty()) "Don't forget :)" else contactNote,
                idContact!!,
                contactName!!,
                avaString ?: ""
        )

        // Starting an activity from the worker's application context requires
        // FLAG_ACTIVITY_NEW_TASK, because there is no existing activity task to join.
        val intent = Intent(applicationContext, ServiceActivity::class.java)
        intent.putExtra("contactId", idContact)
        intent.putExtra("contactName", contactName)
        intent.putExtra("contactFavourite", favourite)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        applicationContext.startActivity(intent)
        return Result.success()
    }

    private fun showNotification(task: String, desc: String) {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Channels exist only from Android O on; creating a channel again with the same id
            // keeps the existing one, so calling this on every reminder is harmless.
            val channel = NotificationChannel("task_channel", "task_name", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        val intent = Intent(applicationContext, MainActivity::class.java)
        intent.addFlags(0)
        // Request code 0 with FLAG_UPDATE_CURRENT means any existing PendingIntent for the same
        // target activity is reused, with its extras replaced.
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationCompat.Builder(applicationContext, "task_channel")
                .setContentTitle(task)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build()

        notificationManager.notify(1, notification)
    }

    private fun showNotification(task: String, desc: String, idContact: String, contactName: String, avaString: String) {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel("task_channel", "task_name", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        // Only id, name and avatarString are filled in; any other Contact fields keep their
        // defaults when DetailsContactActivity receives the contact.
        val contact = Contact()
        contact.id = idContact
        contact.name = contactName
        contact.avatarString = avaString

        val intent = Intent(applicationContext, DetailsContactActivity::class.java)
        intent.putExtra("contact", contact)
        // The "isNewTask" extra is set to true for the detail screen opened from this
        // notification.
        intent.putExtra("isNewTask", true)
        intent.addFlags(0)
        val pendingIntent = PendingIntent.getActivity(applicationContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)

        val notification = NotificationCompat.Builder(applicationContext, "task_channel")
                .setContentTitle(task)
                .setContentText(desc)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingIntent)
                .build()

        // Reusing id 1 here and in the personal overload means contact and personal reminders
        // overwrite each other, and only the most recent one stays in the shade.
        notificationManager.notify(1, notification)
    }
}
