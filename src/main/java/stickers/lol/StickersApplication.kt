package stickers.lol

import android.app.Application
import androidx.appcompat.app.AppCompatDelegate
import jj.r0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import l9.a_2

/**
 * Holds the coroutine scope that onCreate uses to launch its startup work.
 */
class StickersApplication : Application() {
    val scope = CoroutineScope(a_2.c())

    override fun onCreate() {
        super.onCreate()
        val nightMode = y1.a_2.a(this).getInt("NIGHT_MODE", AppCompatDelegate.MODE_NIGHT_NO)
        val currentMode = AppCompatDelegate.getDefaultNightMode()
        // Applies the saved NIGHT_MODE preference, or MODE_NIGHT_NO if none is saved, only when it
        // differs from the current default.
        if (currentMode != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        scope.launch(r0_2.b) { t5.b_2.a(this@StickersApplication, null) }
    }


}
