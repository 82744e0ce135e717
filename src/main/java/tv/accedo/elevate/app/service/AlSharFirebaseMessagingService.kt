/*
 * Turns Firebase Cloud Messaging messages that carry a notification payload into system
 * notifications which open ElevateActivity when tapped, and logs refreshed registration tokens.
 * For each such message it registers a channel, using the message's channel id or a default from
 * resources. It then builds a big-text notification from the title and body and attaches an
 * immutable pending intent. It posts the notification only when POST_NOTIFICATIONS is granted.
 * Data-only messages produce nothing.
 */
package tv.accedo.elevate.app.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Calendar

import tv.accedo.elevate.app.ElevateActivity
import tv.app1001.android.R

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import timber.log.Timber

class AlSharFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val notificationHelper = NotificationManagerCompat.from(applicationContext)
        // A message with no notification block skips everything below.
        remoteMessage.notification?.let {
            val channelId = it.channelId ?: getString(R.string.alshar_notification_channel_id)
            val notificationChannel = NotificationChannel(
                channelId,
                getString(R.string.alshar_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            // This runs on every message. Creating a channel whose id already exists keeps that
            // channel, so an importance the user changed is not reset.
            notificationHelper.createNotificationChannel(notificationChannel)
            val notification = NotificationCompat.Builder(this, channelId)
            // Expanded text style: c holds the body, b the title
            val bigTextStyle = NotificationCompat.BigTextStyle()
            bigTextStyle.bigText(it.body)
            bigTextStyle.setBigContentTitle(it.title)
            notification.setStyle(bigTextStyle)
            notification.setContentTitle(it.title)
            notification.setContentText(it.body)
            notification.setAutoCancel(true)
            notification.setSmallIcon(R.drawable.icon_1001)
            val intent = Intent(applicationContext, ElevateActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // Android 12 and later require PendingIntents to declare mutability. With request code
            // 0 and an equal intent, every notification shares the same PendingIntent.
            val flag = PendingIntent.FLAG_IMMUTABLE
            val pendingIntent: PendingIntent? =
                PendingIntent.getActivity(applicationContext, 0, intent, flag)
            // Content intent of the notification
            notification.setContentIntent(pendingIntent)
            // Without the permission the built notification is dropped silently. toInt() keeps
            // only the low 32 bits of the epoch milliseconds, so the id can be negative, and two
            // messages in the same millisecond replace each other.
            notification.build()?.let { notificationItem ->
                if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The current time serves as the notification id
                    notificationHelper.notify(Calendar.getInstance().timeInMillis.toInt(), notificationItem)
                }
            }
        }
    }

    /**
     * The token is only logged here, not sent anywhere.
     */
    override fun onNewToken(token: String) {
        Timber.d("FCMService Refreshed token: $token")
    }
}
