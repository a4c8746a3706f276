package stickers.lol.async

import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.SearchByEmotionsFragment
import stickers.lol.viewmodels.EmotionsViewModel

private suspend fun SearchByEmotionsFragment.searchEmotionsCollectCoroutine() {
        (emotionsViewModel.value as EmotionsViewModel).uiState.collect { state ->
            when(state) {
                // Loading leaves the existing chips untouched.
                EmotionsViewModel.EmotionsUiState.Loading -> {
                }
                is EmotionsViewModel.EmotionsUiState.Success -> {
                    // Old chips are cleared first, so each Success replaces the group instead of
                    // appending to it.
                    binding!!.chipGroup.removeAllViews()
                    // Only emotions with showOrder above zero become chips, in the comparator's
                    // order.
                    state.emotions.sortedWith(EmotionShowOrderComparator()).filter { it.showOrder > 0 }.forEach {
                        val chip = layoutInflater.inflate(R.layout.chips, binding!!.chipGroup, false) as Chip
                        // Spaces around the title pad the chip label.
                        chip.text = "   ${it.title}   "
                        chip.isCheckable = true
                        chip.isFocusable = true
                        // The tag carries the emotion id, while the view id is set separately.
                        chip.tag = it.id
                        chip.id = r0.a0_2.e_2.a()
                        binding!!.chipGroup.addView(chip)
                    }
                    withContext(Dispatchers.Main) {
                        this@searchEmotionsCollectCoroutine.emotionsGuideCoroutine()
                    }
                }
            }
        }
}
