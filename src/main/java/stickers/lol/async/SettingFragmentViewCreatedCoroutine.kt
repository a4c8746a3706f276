/*
 * Fills the language and theme labels on the settings screen. It reads the language index from the
 * hosting HomeActivity and the stored night-mode preference, and writes both labels on the main
 * thread.
 */
package stickers.lol.async

import androidx.appcompat.app.AppCompatDelegate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Locale
import app.sticker.StickerPrefs
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.frg.SettingFragment

internal class SettingFragmentViewCreatedCoroutine(
    private val settingFragment: SettingFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var langIndex: Int
        // The hosting activity must be a HomeActivity, or this cast throws.
        langIndex = (settingFragment.activity as HomeActivity).getDefaultLangIndex()
        withContext(Dispatchers.Main) {
            // Index 0 shows the system-default text. Any other index shows the display name of the
            // current default Locale, not a name looked up by that index.
            if (langIndex == 0) {
                settingFragment.binding!!.languageName.setText(R.string.sys_default)
            } else {
                settingFragment.binding!!.languageName.text = Locale.getDefault().displayName
            }

            val context = settingFragment.context
            // If the fragment has no context, the theme label is left as it was.
            if (context != null) {
                // When the key is absent, the default is 1, which is AppCompat's MODE_NIGHT_NO, so
                // an unset preference shows "off".
                val nightMode = StickerPrefs.getInt(context, "NIGHT_MODE", 1)

                // A null result and any value not matched below fall back to the system-default
                // text, just like MODE_NIGHT_FOLLOW_SYSTEM.
                val text = if (nightMode != null) when (nightMode) {
                    AppCompatDelegate.MODE_NIGHT_YES -> {
                        settingFragment.getString(R.string.on)
                    }
                    AppCompatDelegate.MODE_NIGHT_NO -> {
                        settingFragment.getString(R.string.off)
                    }
                    AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                        settingFragment.getString(R.string.sys_default)
                    }
                    else -> {
                        settingFragment.getString(R.string.sys_default)
                    }
                } else {
                    settingFragment.getString(R.string.sys_default)
                }

                settingFragment.binding!!.currentThemeName.text = text
            }
        }
    }
}
