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
 * Holds the coroutine scope that onCreate uses to launch its startup work.
 */
class StickersApplication : Application() {
    val scope = CoroutineScope(SupervisorJob())

    override fun onCreate() {
        super.onCreate()
        val nightMode = PreferenceManager.getDefaultSharedPreferences(this).getInt("NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_NO)
        val currentMode = AppCompatDelegate.getDefaultNightMode()
        // Applies the saved NIGHT_MODE preference, or MODE_NIGHT_NO if none is saved, only when it
        // differs from the current default.
        if (currentMode != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        scope.launch(Dispatchers.IO) { Fresco.initialize(this@StickersApplication, ShareActivity.pipelineConfig(this@StickersApplication)) }
    }


}
