/*
 * Loads a locally stored sticker pack for the pack details screen and fills its sticker list.
 * run() loads the pack on Dispatchers.IO. When a pack comes back, it maps the stickers to
 * StickerInfo rows on IO and then binds them to the adapter on Dispatchers.Main. When the result
 * is null it shows a failure toast, and the toast paths first check that the fragment is added and
 * still has a binding.
 */
package stickers.lol.async

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import loader.StickerPackLoader
import stickers.lol.R
import stickers.lol.data.BlankModel
import stickers.lol.data.RecyclerItem
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.frg.PackDetailsFragment
import stickers.lol.net.StickerInfo

class ReadLocalPackDataJob(
    private val fragment: PackDetailsFragment
) {

    suspend fun run(scope: CoroutineScope) {
        val pack = withContext(Dispatchers.IO) {
            // LoadLocalPackJob turns any load error into null, so the else branch covers both a
            // missing pack and a failed read.
            LoadLocalPackJob(scope, fragment).run()
        }
        if (pack != null) {
            withContext(Dispatchers.IO) {
                LoadStickerInfoJob(pack, fragment).run()
            }
        } else {
            try {
                // The toast is shown only while the fragment is attached with a live binding, and
                // anything thrown here is ignored.
                if (fragment.isAdded && fragment.binding != null) {
                    fragment.showToast(R.string.toast_failed, 2500L)
                }
            } catch (e: Exception) {
            }
        }
    }

    class LoadStickerInfoJob(
        private val pack: StickerPack,
        private val fragment: PackDetailsFragment
    ) {

        suspend fun run() {
            try {
                // Each sticker becomes one StickerInfo whose id joins the pack identifier and the
                // file name, so "abc" and "1.webp" give "abc1.webp". The URI uses the identifier
                // from the fragment's navigation arguments, not from the loaded pack.
                val data = pack.stickers.run {
                    map<Sticker, StickerInfo> {
                        StickerInfo(
                            pack.identifier + it.fileName, it.fileName!!,
                            StickerPackLoader.getStickerUri(fragment.getArgs().pack.identifier, it.fileName).toString(),
                            0,
                            it.animated
                        )
                    }
                }
                withContext(Dispatchers.Main) {
                    BindStickersToListJob(data, fragment).run()
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    if (fragment.isAdded && fragment.binding != null) {
                        fragment.showToast(R.string.toast_failed, 2500L)
                    }
                }
            }
        }

        class BindStickersToListJob(
            private val stickerInfos: List<StickerInfo>,
            private val fragment: PackDetailsFragment
        ) {

            fun run() {
                val recyclerItems = mutableListOf<RecyclerItem>()
                recyclerItems.addAll(stickerInfos)
                // A BlankModel is appended after the stickers, so the list always has one more
                // item than the pack has stickers.
                recyclerItems.add(BlankModel())
                fragment.stickersAdapter.submitList(recyclerItems)
                // Re-enables the toolbar and button and swaps the progress bar for the list.
                // Nothing here runs if the view is already gone.
                fragment.binding?.apply {
                    packsDetailsToolbar.isEnabled = true
                    addToWhatsappButton2.isEnabled = true
                    packsDetailsProgressBar.visibility = View.INVISIBLE
                    packDetailsRecyclerview.visibility = View.VISIBLE
                }
            }
        }
    }

    class LoadLocalPackJob(
        private val scope: CoroutineScope,
        private val fragment: PackDetailsFragment
    ) {

        fun run(): StickerPack? {
            // Catches Throwable, not just Exception, so errors as well as exceptions become a null
            // result.
            return try {
                StickerPackLoader.getStickerPack(
                    fragment.requireContext(),
                    fragment.getArgs().pack.identifier
                )
            } catch (e: Throwable) {
                null
            }
        }
    }
}
