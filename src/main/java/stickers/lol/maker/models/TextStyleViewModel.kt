/*
 * Holds the currently selected text style, or null for none.
 */
package stickers.lol.maker.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class TextStyleViewModel : ViewModel() {
    private val mutableSelectedItem = MutableLiveData<EditorTextStyle?>()
    /**
     * Exposed as MutableLiveData, so callers can set it directly as well as through selectItem.
     */
    val selectedItem: MutableLiveData<EditorTextStyle?>
        get() = mutableSelectedItem

    fun selectItem(style: EditorTextStyle?) {
        mutableSelectedItem.value = style
    }
}
