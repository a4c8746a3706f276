/*
 * Shares one selected DrawStyle through LiveData, so observers of this ViewModel see each new
 * selection.
 */
package stickers.lol.maker.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class DrawStyleViewModel : ViewModel() {
    private val mutableSelectedItem = MutableLiveData<DrawStyle?>()
    val selectedItem: MutableLiveData<DrawStyle?>
        get() = mutableSelectedItem

    /**
     * Setting the value directly requires the main thread; passing null clears the selection.
     */
    fun selectItem(drawStyle: DrawStyle?) {
        mutableSelectedItem.value = drawStyle
    }
}
