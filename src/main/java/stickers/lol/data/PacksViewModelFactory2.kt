/*
 * Lets ViewModelProvider build a PacksViewModel2 from the list string and DAO, rejecting any
 * unrelated class with IllegalArgumentException. A requested supertype such as ViewModel also
 * passes the isAssignableFrom check.
 */
package stickers.lol.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import stickers.lol.database.StickerPackDao

class PacksViewModelFactory2(
    private val list: String,
    private val stkDao: StickerPackDao
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(PacksViewModel2::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return PacksViewModel2(list, stkDao) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
