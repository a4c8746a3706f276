/*
 * Holds the last selected item string in LiveData for this ViewModel's observers.
 */
package stickers.lol.data

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ThemeViewModel : ViewModel() {
    val selectedItem = MutableLiveData<String>()
    fun selectItem(item: String) {
        selectedItem.value = item
    }
}
