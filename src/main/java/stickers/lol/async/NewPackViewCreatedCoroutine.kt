/*
 * Reads the first emission of the user's packs on the IO dispatcher, then on Main sets the name
 * hint to the default name numbered one past that count. For example, two packs give 3 and none
 * give 1.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.NewPackFragment

internal suspend fun newPackViewCreatedCoroutine(f : NewPackFragment) {
  withContext(Dispatchers.IO) {
    val packs = f.database.stickerDao().getMyPacks().first()
    val size = packs.size
    withContext(Dispatchers.Main) {
      val b = f.binding
      val text = if (size > 0) f.getString(R.string.default_pack_name,size + 1)
      else f.getString(R.string.default_pack_name,1)
      b.nameInput.hint = text
    }
  }
}
