/*
 * WorkManager job that reads a title and message from its input data, shows them as one
 * notification through NotificationHelper, and reports success so the work is not retried.
 */
package stickers.lol.util

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.sticker.NotificationHelper

class ReminderWorker(
    private val context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        // A missing key gives null, which toString() turns into the text "null" instead of
        // throwing.
        val title = inputData.getString("title").toString()
        val message = inputData.getString("message").toString()

        sendNotification(title, message)
        return Result.success()
    }

    private fun sendNotification(title: String, message: String) {
        NotificationHelper(context).showNotification(title, message)
    }
}
