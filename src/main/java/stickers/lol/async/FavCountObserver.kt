/*
 * Reacts to the favorites count. A non-zero or null count shows the count panel and starts
 * FavCatsLoadCoroutine on the view lifecycle scope with Dispatchers.IO, and zero hides the panel.
 * The count is stored in countA, and the empty text shows only when countB is also zero.
 */
package stickers.lol.async

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import stickers.lol.frg.FavCatsFragment

internal class FavCountObserver(private val favFragment: FavCatsFragment) : (Int?) -> Unit {
    override fun invoke(favCount: Int?) {
        // A null count passes the panel branch and shows "null", but throws at favCount!!, so the
        // catch skips countA, the empty text and the progress bar.
        try {
            // Проверяем, отличен ли счётчик избранного от нуля
            if (favCount == null || favCount != 0) {
                // Отображаем счётчик в UI
                favFragment.binding!!.favPacksCount.text = "$favCount"
                favFragment.binding!!.favPacksPanel.visibility = View.VISIBLE

                // Запускаем корутину в Dispatchers.IO
                favFragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    FavCatsLoadCoroutine(favFragment).load()
                }

            } else {
                favFragment.binding!!.favPacksPanel.visibility = View.GONE
            }

            // Сохраняем новое значение счётчика
            favFragment.countA = favCount!!

            // Если оба счётчика равны нулю, показываем пустое состояние
            if (favFragment.countB == 0 && favCount == 0) {
                favFragment.binding!!.noRecordsText.visibility = View.VISIBLE
            } else {
                favFragment.binding!!.noRecordsText.visibility = View.GONE
            }
            favFragment.binding!!.progressBarCatsFav.visibility = View.INVISIBLE
        } catch (e: Exception) {
            // ignore
        }
    }
}
