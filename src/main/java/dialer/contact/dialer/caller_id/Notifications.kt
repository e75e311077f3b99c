/*
 * Creates notification builders for a channel id and, on Android 8.0 and later, first makes the
 * app's notification channels match a fixed set that holds only the call-state channel. The
 * resource overload resolves the id string and delegates to the string overload, so both overloads
 * sync the channels on every call.
 */
package dialer.contact.dialer.caller_id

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
     * CallStateService uses this as its foreground notification id; startForeground needs a
     * non-zero id.
     */
    const val NOTIFICATION_ID__CALL_RECORDING = 1

    @JvmStatic
    fun Builder(
        context: Context,
        @StringRes channelIdStringResId: Int
    ): NotificationCompat.Builder {
        return Builder(context, context.getString(channelIdStringResId))
    }

    @JvmStatic
    fun Builder(
        context: Context,
        channelId: String
    ): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(
                Context.NOTIFICATION_SERVICE
            ) as NotificationManager

            val requiredNotificationChannels = mutableMapOf<String, NotificationChannel>()

            run {
                val id = context.getString(R.string.channel_id_call_state)
                requiredNotificationChannels.put(
                    id, NotificationChannel(id, context.getString(R.string.channel_id_call_state),
                        NotificationManager.IMPORTANCE_DEFAULT
                    ).apply {
                        setDescription(context.getString(R.string.channel_id_call_state))
                        enableLights(false)
                        // No sound and no lights, so this channel's notifications stay silent.
                        setSound(null, null)
                    }
                )
            }

            // Every existing channel of this app whose id is not in the required map is deleted,
            // so any other channel id disappears whenever a builder is made.
            for (channel in notificationManager.notificationChannels) {
                if (!requiredNotificationChannels.containsKey(channel.id)) {
                    notificationManager.deleteNotificationChannel(channel.id)
                }
            }

            for (channel in requiredNotificationChannels.values) {
                notificationManager.createNotificationChannel(channel)
            }
        }
        return NotificationCompat.Builder(context, channelId)
    }
}
