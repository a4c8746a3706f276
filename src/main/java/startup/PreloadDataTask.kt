/*
 * Runs as a suspend block. It waits for the initial preferences fetch to finish before starting
 * HomeActivity, so the fetch completes first.
 */
package startup

import android.content.Context
import android.content.Intent
import app.sticker.StickerPrefs
import kotlinx.coroutines.CoroutineScope
import stickers.lol.activities.HomeActivity
import stickers.lol.activities.StartActivity
import stickers.lol.data.StickersPreferencesRepository

/**
 * Reads the saved preferences once, then ends the splash by opening the home screen.
 */
class PreloadDataTask(private val activity: StartActivity, private val context: Context) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StickersPreferencesRepository(StickerPrefs.getDataStore(context)).fetchInitialPreferences()
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        // Finishing the start activity after the launch means Back does not return to the splash.
        activity.finish()
    }
}
