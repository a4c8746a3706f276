/*
 * Collects the emotions view model's UI state and rebuilds the chip group on each Loaded state;
 * Loading does nothing. Emotions are sorted with EmotionShowOrderComparator, and those with a
 * ShowOrder of zero or less are dropped. Each remaining emotion becomes a checkable chip tagged
 * with its Id. After the chips are added, EmotionsGuideCoroutine runs on the main dispatcher.
 */
package stickers.lol.async

import com.google.android.material.chip.Chip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.frg.SearchByEmotionsFragment
import android.view.View
import viewmodels.EmotionsViewModel

suspend fun SearchByEmotionsFragment.searchEmotionsCollectCoroutine() {
        emotionsViewModel.uiState.collect { state ->
            when(state) {
                EmotionsViewModel.EmotionsState.Loading -> {
                }
                is EmotionsViewModel.EmotionsState.Loaded -> {
                    // Clearing first keeps a repeated Loaded state from duplicating chips.
                    binding!!.chipGroup.removeAllViews()
                    state.emotions.sortedWith(EmotionShowOrderComparator()).filter { it.ShowOrder > 0 }.forEach {
                        val chip = layoutInflater.inflate(R.layout.chips, binding!!.chipGroup, false) as Chip
                        chip.text = "   ${it.Title}   "
                        chip.isCheckable = true
                        chip.isFocusable = true
                        chip.tag = it.Id
                        // A fresh view id lets the ChipGroup track which chip is checked.
                        chip.id = View.generateViewId()
                        binding!!.chipGroup.addView(chip)
                    }
                    withContext(Dispatchers.Main) {
                        EmotionsGuideCoroutine(this@searchEmotionsCollectCoroutine).run()
                    }
                }
            }
        }
}
