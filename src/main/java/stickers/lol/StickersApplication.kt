/*
 * Restores the saved night-mode choice and starts Fresco with the pipeline settings from
 * ShareActivity.pipelineConfig when the process starts, before any activity is created.
 */
package stickers.lol

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceManager
import com.facebook.drawee.backends.pipeline.Fresco
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import stickers.lol.activities.ShareActivity

/**
 * Holds a coroutine scope for application-wide background work.
 */
class StickersApplication : Application() {
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings; with no dispatcher given,
     * launches in this scope run on Dispatchers.Default.
     */
    val scope = CoroutineScope(SupervisorJob())

    override fun onCreate() {
        super.onCreate()
        // If NIGHT_MODE was never saved, MODE_NIGHT_NO is used, so the app starts in light mode.
        val nightMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_NO)
        val currentMode = AppCompatDelegate.getDefaultNightMode()
        if (currentMode != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        Fresco.initialize(this@StickersApplication, ShareActivity.pipelineConfig(this@StickersApplication))
    }


}
