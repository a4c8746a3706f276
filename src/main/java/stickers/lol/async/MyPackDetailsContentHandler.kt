/*
 * Fills the pack details list from a list of stickers, then reveals the list and the
 * add-to-WhatsApp button and hides the progress bar. Stickers get file URIs when the pack is
 * downloaded, small static packs get a leading add item, and a BlankModel always closes the list;
 * any exception stops the update and is only printed.
 */
package stickers.lol.async

import android.view.View
import java.util.Date
import loader.StickerPackLoader
import stickers.lol.data.BlankModel
import stickers.lol.data.RecyclerItem
import stickers.lol.data.Sticker
import stickers.lol.frg.MyPackDetailsFragment

fun MyPackDetailsFragment.showPackStickers(list: List<Sticker>) {
    try {
        val items = ArrayList<RecyclerItem>()
        val pack = stickersViewModel.pack.value
        if (pack != null) {
            for (sticker in list) {
                if (pack.isDownloaded) {
                    sticker.fileUri = StickerPackLoader.getStickerUri(pack.identifier, sticker.fileName).toString()
                }
                // items.size counts the stickers already added, so the first navArgs.newItems
                // stickers are flagged to animate; with newItems 2, only the first two are.
                if (items.size < navArgs.newItems) {
                    sticker.showWithAnimation = true
                }
                items.add(sticker)
            }
            // Static packs with fewer than 30 stickers get a leading "add sticker" item
            if (!pack.animated && list.size < 30) {
                val addSticker = Sticker(0, "", pack.name, pack.identifier, "", 0L, 0L,
                    pack.animated, Date(), false, emptyList())
                addSticker.isAddSticker = true
                items.add(0, addSticker)
            }
        }
        // This is added even when the pack is null, so the list always ends with a blank item.
        items.add(BlankModel())
        stickersAdapter.submitList(items)
        binding!!.myPackDetailsRecyclerview.adapter = stickersAdapter
        binding!!.addToWhatsappButton2.isEnabled = true
        binding!!.myPacksDetailsProgressBar.visibility = View.INVISIBLE
        binding!!.myPackDetailsRecyclerview.visibility = View.VISIBLE
        binding!!.addToWhatsappButton2.visibility = View.VISIBLE
        MyPackDetailsFragment.showStickerCreatedDialog(this)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
