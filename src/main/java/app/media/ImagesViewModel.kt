/*
 * Wraps an ImagesRepository in a ViewModel, and the factory below builds that ViewModel from the
 * given repository.
 */
package app.media

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import repository.ImagesRepository

/** Holds the gallery screen's cached image pages (their scope). */
class ImagesViewModel(val repository: ImagesRepository) : ViewModel()

class ImagesViewModelFactory(private val repository: ImagesRepository) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked: every requested class gets an ImagesViewModel, so request only that
     * class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = ImagesViewModel(repository) as T
}
