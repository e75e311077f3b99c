/*
 * Supplies NotificationCompat builders for a given channel and, on Android O and later, keeps the
 * app's channels in line with a fixed set that holds only the call recording channel. The
 * resource-id overload resolves its string and hands off to the string overload, which does that
 * sync before returning the builder.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.callUI.recorder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.StringRes
import androidx.core.app.NotificationCompat

import call.color.flash.phone.callerscreen.flashlight.launcher.R

import kotlin.jvm.JvmStatic

object Notifications {
    /**
     * Id of CallRecService's foreground notification.
     */
    const val NOTIFICATION_ID__CALL_RECORDING = 1


    @JvmStatic
    fun Builder(context: Context, @StringRes channelIdStringResId: Int): NotificationCompat.Builder {
        return Builder(context, context.getString(channelIdStringResId))
    }

    /**
     * A wrapper for the constructor which passes the channel ID
     * @param context the context to create or reference the channel from
     * @param channelId the channel ID
     * @return NotificationCompat.Builder
     */
    @JvmStatic
    fun Builder(context: Context, channelId: String): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // Maps each channel id to the channel it should have. Any channel not keyed here is
            // deleted below, and channelId gets no channel unless it equals the call recording id.
            // The recording channel has default importance, no lights and no sound.
            val channels = HashMap<String, NotificationChannel>().apply {
                put(
                    context.getString(R.string.channel_id__call_recording),
                    NotificationChannel(
                        context.getString(R.string.channel_id__call_recording),
                        context.getString(R.string.channel_name__call_recording),
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        description = context.getString(R.string.channel_description__call_recording)
                        enableLights(false)
                        setSound(null, null)
                    })
            }

            // delete stale channels
            for (existingChannel in notificationManager.notificationChannels) {
                if (!channels.containsKey(existingChannel.id)) {
                    notificationManager.deleteNotificationChannel(existingChannel.id)
                }
            }

            // create the current channel set
            for (channel in channels.values) {
                // Creating a channel whose id already exists updates only its name and
                // description, keeping any importance or sound the user set.
                notificationManager.createNotificationChannel(channel)
            }
        }

        // Below Android O no channel work runs; the builder still carries channelId, which
        // NotificationCompat ignores on those versions.
        return NotificationCompat.Builder(context, channelId)
    }
}
