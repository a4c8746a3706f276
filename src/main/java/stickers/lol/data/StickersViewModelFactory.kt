package stickers.lol.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import stickers.lol.database.StickerPackDao

/**
 * Gives ViewModelProvider a StickersViewModel bound to one DAO and pack id; any class it cannot
 * assign from StickersViewModel ends in IllegalArgumentException.
 */
class StickersViewModelFactory(private val stkDao: StickerPackDao, private val packId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(StickersViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return StickersViewModel(stkDao, packId) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
