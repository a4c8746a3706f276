/*
 * Handles content shared into ShareActivity by copying it to a temp file and forwarding that file
 * to HomeActivity. On the IO dispatcher it reads the EXTRA_STREAM Uri from the activity's intent,
 * reads its bytes and writes them to a temp file. It then sends the resulting file Uri to
 * HomeActivity with the action "action.SEND". Starting the activity, finishing and the transition
 * are posted back to the main dispatcher through the activity's lifecycleScope. Any exception
 * instead falls back to ShareActivity.openHomeAndFinish.
 */
package app.home.coroutines

import android.content.Intent
import android.net.Uri

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.activities.ShareActivity

class HandleSendCoroutine(private val activity: ShareActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            val uri = activity.intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
            // With no EXTRA_STREAM extra the whole block is skipped, so this method launches
            // nothing and does not finish the activity.
            uri?.let {
                try {
                    // If readBytes or writeToTempFile yields null, Uri.fromFile receives null and
                    // throws, which sends control to the catch branch below.
                    val outputUri = Uri.fromFile(
                        ShareActivity.readBytes(activity.contentResolver, uri)?.let { bytes ->
                            activity.writeToTempFile(bytes)
                        }
                    )
                    
                    outputUri.toString()
                    
                    val intent = Intent(activity, HomeActivity::class.java).apply {
                        data = outputUri
                        action = "action.SEND"
                    }
                    
                    // UI calls must run on the main thread, not in this IO context. startActivity
                    // comes before finish so HomeActivity opens before the share screen closes,
                    // and overridePendingTransition after finish sets the fade for that exit.
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        activity.startActivity(intent)
                        activity.finish()
                        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
                    }
                    
                } catch (e: Exception) {
                    // Failures while reading or writing still leave the user on the home screen,
                    // again switching to Main for the activity call.
                    e.printStackTrace()
                    activity.lifecycleScope.launch(Dispatchers.Main) {
                        ShareActivity.openHomeAndFinish(activity)
                    }
                }
            }
        }
    }
}
