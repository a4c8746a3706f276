package base

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.lifecycle.lifecycleScope
import app.sticker.StickerPrefs
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.data.StickersPreferencesRepository

/**
 * The AppCompatActivity that the app's activities extend; it keeps the app's language (R.array.langs
 * with their tags in R.array.lang_codes, the first being the system's).
 */
open class BaseActivity : AppCompatActivity() {
    /** Where the applied language is in R.array.langs; 0 (the system's) when it is none of them. */
    fun getDefaultLangIndex(): Int {
        val tag = AppCompatDelegate.getApplicationLocales().toLanguageTags()
        return resources.getStringArray(R.array.lang_codes).indexOf(tag).coerceAtLeast(0)
    }

    /** Keeps the chosen language and applies it to the app (AppCompat recreates the activities). */
    fun selectLanguage(index: Int) {
        val tag = resources.getStringArray(R.array.lang_codes)[index]
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(tag))
        lifecycleScope.launch { StickersPreferencesRepository(StickerPrefs.getDataStore(this@BaseActivity)).setLocal(tag) }
    }
}
