package viewmodel

import androidx.lifecycle.ViewModel
import stickers.lol.net.PacksRepository

/**
 * The pack details screen's view model over the packs API repository.
 */
class ListViewModel(val repository: PacksRepository) : ViewModel()
