/*
 * Shares the most recently selected sticker between observers. selectItem sets it on the main
 * thread, and selectedItem exposes it read-only.
 */
package stickers.lol.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

class StickerViewModel : ViewModel() {
    private val mutableSelectedItem = MutableLiveData<Sticker>()
    val selectedItem: LiveData<Sticker> get() = mutableSelectedItem

    fun selectItem(item: Sticker) {
        mutableSelectedItem.value = item
    }

}
