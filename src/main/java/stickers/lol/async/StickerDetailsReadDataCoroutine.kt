/*
 * Loads packs of the same kind as the picked sticker, static or animated, from the database. Then,
 * on the main thread, it either starts a new pack when none came back or opens the pack chooser
 * with the sticker and ADD_TO.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.StickerDetailsFragment
import stickers.lol.util.Actions

internal suspend fun StickerDetailsFragment.readStickerDetailsData() {
    // Throws if the fragment's arguments carry no sticker.
    val sticker = this.args.sticker!!
    val dao = this.database.stickerDao()
    val packs =
        if (!sticker.animated) dao.getStaticPacks(30)
        else dao.getAnimatedPacks(30)
    // Only the UI work switches to Main, while the DAO queries run on the caller's dispatcher.
    withContext(Dispatchers.Main){
        if (packs.isEmpty())
            this@readStickerDetailsData.createNewPack()
        else {
            try {
                val backStackEntry = this@readStickerDetailsData.findNavController().getBackStackEntry(R.id.stickerDetailsFragment)
                // The observer is attached before navigating, so the details entry reports its
                // lifecycle changes while the chooser is on top.
                backStackEntry.lifecycle.addObserver(this@readStickerDetailsData.navBackStackListener!!)
                this@readStickerDetailsData.findNavController()
                    .navigate(
                        StickerDetailsToChooseBottomPackDirections(
                            stickerUri = null,
                            sticker = this@readStickerDetailsData.args.sticker,
                            action = Actions.ADD_TO,
                            stickersUris = null,
                        )
                    )
            }
            catch (exc: Exception) {
                // A missing back stack entry or a null listener ends up here, and navigation is
                // then skipped with only a printed trace.
                exc.printStackTrace()
            }
        }
    }

}
