package viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import stickers.lol.data.Emotion

/**
 * Activity-scoped list of emotions (from the database) and its state; uiState is the same flow
 * under the name the chip builder collects.
 */
class EmotionsViewModel : ViewModel() {
    val emotions: MutableList<Emotion> = ArrayList()
    val emotionsState: MutableStateFlow<EmotionsState> = MutableStateFlow(EmotionsState.Loading)
    val uiState: MutableStateFlow<EmotionsState> get() = emotionsState

    sealed class EmotionsState {
        object Loading : EmotionsState()
        data class Loaded(val emotions: List<Emotion>) : EmotionsState()
    }
}
