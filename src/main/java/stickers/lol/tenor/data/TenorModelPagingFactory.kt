/*
 * Builds TenorViewModel instances that share the given repository, and rejects any other requested
 * view-model class with an IllegalArgumentException.
 */
package stickers.lol.tenor.data

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class TenorModelPagingFactory(private val repository: TenorRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(TenorViewModel::class.java)) {


            return TenorViewModel(this.repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
