package stickers.lol.async

import android.preference.PreferenceManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.sticker.StickerPrefs
import stickers.lol.frg.CatsFragment

/**
 *   Если приложение уже использовалось, подсказка WhatsApp показана, а запрос уведомлений ещё нет,
 *   запрашивает разрешение на уведомления в главном потоке.
 */
internal class CatsStartupContinuation(private val fragment: CatsFragment) {

    /**
     * Expects an attached fragment: a null context throws at either forced check.
     */
    suspend fun run() {
        // Запрашиваем разрешение на уведомления, если запрос ещё не показывался
        if (fragment.context?.let { StickerPrefs.getUseCount(it) }!! > 0 && fragment.context?.let {
                PreferenceManager.getDefaultSharedPreferences(it)
                    .getBoolean("vIsAddToWhatsAppGuideShown", false)
            }!!
        ) {
            // Asks for notifications only after a prior use and a shown WhatsApp guide, and only
            // while the request flag is unset.
            if (fragment.context != null && !PreferenceManager.getDefaultSharedPreferences(
                    fragment.context!!
                ).getBoolean("vIsShowNotificationsRequestShown", false)
            ) {
                withContext(Dispatchers.Main) {
                    RequestNotificationPermission(fragment).run()
                }
            }
        }

        // Always ends with a main-thread switch, even when no request is made.
        withContext(Dispatchers.Main) {
            EmptyContinuation().run()
        }
    }
}
