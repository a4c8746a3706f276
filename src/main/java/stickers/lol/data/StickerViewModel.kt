package stickers.lol.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.n0_2

class StickerViewModel : ViewModel() {
    private val mutableSelectedItem = n0_2<Sticker>()
    /**
     * Read-only view of the selection; only selectItem changes it.
     */
    val selectedItem: LiveData<Sticker> get() = mutableSelectedItem

    fun selectItem(item: Sticker) {
        mutableSelectedItem.m(item)
    }

}
