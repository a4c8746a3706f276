/*
 * Lets ViewModelProvider build a PacksViewModel around the given DAO and throws
 * IllegalArgumentException for any unrelated class. isAssignableFrom also accepts a requested
 * supertype such as ViewModel itself.
 */
package stickers.lol.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import stickers.lol.database.StickerPackDao

class PacksViewModelFactory(private val stkDao: StickerPackDao) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PacksViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PacksViewModel(stkDao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
