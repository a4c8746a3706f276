/*
 * Posts a rotating reminder notification that opens HomeActivity. A counter stored under
 * "vNotifyOrder" in StickerPrefs picks the title and text pair to show. After each posted
 * notification the counter steps from 0 through 7 and then wraps back to 0. Without the
 * notification permission nothing is posted and a prefs flag is reset instead. The worker returns
 * success in both branches.
 */
package stickers.lol.work

import android.app.Notification
import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.sticker.StickerPrefs
import stickers.lol.R
import stickers.lol.activities.HomeActivity

class NotifyWork (context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        inputData.getLong("appName_notification_id", 0)
        val context = applicationContext

        val intent = Intent(context, HomeActivity::class.java)
        intent.action = "MOVE"
        // addNextIntentWithParentStack puts HomeActivity's declared parent activities under it, so
        // Back from the opened screen follows those parents.
        val intent2 = TaskStackBuilder.create(context)
        intent2.addNextIntentWithParentStack(intent)

        // FLAG_IMMUTABLE is added from API 23 on. Request code 0 with FLAG_UPDATE_CURRENT makes
        // every run reuse and update the same pending intent.
        val pending = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            intent2.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            intent2.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT)
        }

        // "Items" is the notification channel id, which is used on API 26 and later.
        val builder = NotificationCompat.Builder(context, "Items")
        builder.setSmallIcon(R.drawable.ic_stat_notification)
        builder.setContentTitle(context.getString(try {
            // Counter values 1 to 7 pick the matching numbered title, so a stored 3 gives title3.
            // A value of 0, any other value, or a read that throws falls back to the first title.
            when (StickerPrefs.getInt(
                context,
                "vNotifyOrder",
                0
            )) {
                1 -> R.string.notify_show_general_title1
                2 -> R.string.notify_show_general_title2
                3 -> R.string.notify_show_general_title3
                4 -> R.string.notify_show_general_title4
                5 -> R.string.notify_show_general_title5
                6 -> R.string.notify_show_general_title6
                7 -> R.string.notify_show_general_title7
                else -> R.string.notify_show_first_title
            }
        } catch (e: java.lang.Exception){
            R.string.notify_show_first_title
        }))

        builder.setContentText(context.getString(try {
            // Reads the same counter with the same fallback, so the text matches the title's
            // index.
            when (StickerPrefs.getInt(
                context,
                "vNotifyOrder",
                0
            )) {
                1 -> R.string.notify_show_general_desc1
                2 -> R.string.notify_show_general_desc2
                3 -> R.string.notify_show_general_desc3
                4 -> R.string.notify_show_general_desc4
                5 -> R.string.notify_show_general_desc5
                6 -> R.string.notify_show_general_desc6
                7 -> R.string.notify_show_general_desc7
                else -> R.string.notify_show_first_desc
            }
        } catch (e: java.lang.Exception){
            R.string.notify_show_first_desc
        }))
        builder.setOnlyAlertOnce(true)
        builder.setAutoCancel(true)
        builder.setContentIntent(pending)
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT)


        val management = NotificationManagerCompat.from(context)



        // A result of 0 (PERMISSION_GRANTED) means the permission is held. Any other result skips
        // posting and sets the request-shown flag in prefs to false.
        if(ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
            StickerPrefs.setNotificationsRequestShown(context, false)
        }else{
            // A stored icon resource of 0 means no icon, so the large icon is only decoded and set
            // for a nonzero id.
            if(StickerPrefs.getNotifyIconResource(context) != 0){
                val largeIcon:Bitmap = BitmapFactory.decodeResource(context.resources,
                    StickerPrefs.getNotifyIconResource(context))
                builder.setLargeIcon(largeIcon)
            }
            // The fixed id 0 makes each new post replace the previous notification.
            management.notify(0,  builder.build())
            try {
                // Advances the counter only after a post: values 0 to 6 go up by one and 7 wraps
                // to 0, so eight pairs cycle. Prefs errors here are swallowed.
                val order = StickerPrefs.getInt(context, "vNotifyOrder", 0)
                if (order != null) {
                    if (order < 7){
                        StickerPrefs.setInt(context, "vNotifyOrder", order.inc())
                    }else{
                        StickerPrefs.setInt(context, "vNotifyOrder", 0)
                    }
                }
            }
            catch (e: Exception){}
        }


        return Result.success()
    }
}
