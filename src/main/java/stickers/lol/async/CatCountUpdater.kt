/*
 * Applies a favourite count to the fragment's views. Zero hides the panel; any other value shows
 * the panel with the count and starts a load on the IO dispatcher. The count is stored as countB,
 * and together with countA it decides whether the empty-state text shows.
 */
package stickers.lol.async

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.frg.FavCatsFragment

class CatCountUpdater(
  private val f : FavCatsFragment
) : (Int?) -> Unit {
  override fun invoke(i: Int?) {
    try {
      val b = f.binding!!
      if (i == 0) {
        b.favStickersPanel.visibility = View.GONE
      }else {
        b.favStickersCount.text = "$i"

        b.favStickersPanel.visibility = View.VISIBLE
        f.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO){ FavCatsLoader(f).load() }
      }
      f.countB = i!!
      b.noRecordsText.visibility = if (f.countB == 0 && f.countA == 0) View.VISIBLE else View.GONE
      b.progressBarCatsFav.visibility = View.INVISIBLE
    } catch (e: Exception) {}
  }
}
