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

import x2.o
import x2.p_2
import x2.u_2

import y2.a_2

class AlSharFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)
        val notificationHelper = u_2(applicationContext)
        // Only messages with a notification payload are shown; data-only messages produce nothing
        // here.
        remoteMessage.notification?.let {
            // Falls back to the app's default channel id when the message names no channel.
            val channelId = it.channelId ?: getString(R.string.alshar_notification_channel_id)
            val notificationChannel = NotificationChannel(
                channelId,
                getString(R.string.alshar_notification_channel_name),
                NotificationManager.IMPORTANCE_DEFAULT
            )
            notificationHelper.b_4.createNotificationChannel(notificationChannel)
            val notification = p_2(this, channelId)
            // Expanded text style: c holds the body, b the title
            val bigTextStyle = o()
            bigTextStyle.c = p_2.b(it.body)
            bigTextStyle.b = p_2.b(it.title)
            notification.g(bigTextStyle)
            notification.d(it.title)
            notification.c(it.body)
            notification.e(Notification.FLAG_AUTO_CANCEL, true)
            notification.B.icon = R.drawable.icon_1001
            // CLEAR_TOP closes any activities above an existing ElevateActivity in the task
            // instead of stacking a new one on top.
            val intent = Intent(applicationContext, ElevateActivity::class.java).apply {
                action = Intent.ACTION_VIEW
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            // FLAG_IMMUTABLE is required for apps targeting Android 12 or later.
            val flag = PendingIntent.FLAG_IMMUTABLE
            val pendingIntent: PendingIntent? =
                PendingIntent.getActivity(applicationContext, 0, intent, flag)
            // Content intent of the notification
            notification.g = pendingIntent
            // Posted only when POST_NOTIFICATIONS is granted; otherwise the message is dropped.
            // The millisecond time keeps only its low 32 bits, so ids can be negative, and two
            // messages in the same millisecond share an id.
            notification.a()?.let { notificationItem ->
                if (a_2.checkSelfPermission(this, android.Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    // The current time serves as the notification id
                    notificationHelper.a(notificationItem, Calendar.getInstance().timeInMillis.toInt())
                }
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is only logged.
        xg.a_2.a.a("FCMService Refreshed token: $token")
    }
}
