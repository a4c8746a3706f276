/*
 * Stores the given Locale's language code through activity.setting.setLocal. A null locale makes
 * invoke do nothing.
 */
package app.home.coroutines

import java.util.Locale

import stickers.lol.activities.HomeActivity

class SetLocaleCoroutine(
    private val locale: Locale?,
    private val activity: HomeActivity
) {
    suspend fun invoke() {
        locale?.let {
            it.language
            activity.setting.setLocal(it.language)
        }
    }
}
