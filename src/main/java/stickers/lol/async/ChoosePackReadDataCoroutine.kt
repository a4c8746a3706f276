/*
 * Loads the candidate packs from the database, then switches to the main dispatcher so
 * ChoosePackUpdateCoroutine can touch views.
 */
package stickers.lol.async

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import stickers.lol.frg.ChoosePackFragment
import stickers.lol.util.Actions

class ChoosePackReadDataCoroutine(private val fragment: ChoosePackFragment) {

    suspend operator fun invoke() {

        // Each URI beyond the first lowers the limit by one: 3 URIs give 28, null uris give 30,
        // and an empty list gives 31.
        val limit = 30 - ((fragment.args.uris?.size ?: 1) - 1)

        // Only ADD_TO or COPY can select animated packs, matching the sticker's kind; sticker must
        // then be non-null or !! throws.
        val stickerPacks = if (fragment.args.action == Actions.ADD_TO || fragment.args.action == Actions.COPY) {
            if (fragment.args.sticker!!.animated) {
                fragment.database.packDao()!!.getAnimatedPacks(limit = limit)
            } else {
                fragment.database.packDao()!!.getStaticPacks(limit = limit)
            }
        } else {
            fragment.database.packDao()!!.getStaticPacks(limit = limit)
        }

        withContext(Dispatchers.Main) { ChoosePackUpdateCoroutine(stickerPacks, fragment)() }
    }
}
