/*
 * Builds and posts one notification that opens HomeActivity when tapped. From Android O, each call
 * first registers the "Items" channel, and the builder then posts to that channel. All calls share
 * notificationId 3, so a new call replaces the notification already shown rather than adding a
 * second one.
 */
package app.sticker

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

import stickers.lol.R
import stickers.lol.activities.HomeActivity

class NotificationHelper(private val context: Context) {

    private val channelId = "Items"
    private val notificationId = 3

    fun showNotification(title: String, message: String) {
        // Channels exist only from API 26. Registering an id that already exists does not create a
        // duplicate, so calling this each time is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = "Stickers Updates"
            val description = "Stickers Updates"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val mChannel = NotificationChannel(channelId, name, importance)
            mChannel.description = description
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(mChannel)
        }

        val intent = Intent(context, HomeActivity::class.java)
        // Combined with NEW_TASK, CLEAR_TASK drops any existing task for the activity, so the tap
        // starts HomeActivity fresh.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 0 with UPDATE_CURRENT reuses the same PendingIntent across calls. Android
        // 12 and later requires a mutability flag such as FLAG_IMMUTABLE.
        val pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or
                PendingIntent.FLAG_IMMUTABLE)

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_stat_notification)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentTitle(title)
            .setContentText(message)
            .setContentIntent(pendingIntent)

        val notification = builder.build()

        NotificationManagerCompat.from(context).notify(notificationId, notification)
    }
}
