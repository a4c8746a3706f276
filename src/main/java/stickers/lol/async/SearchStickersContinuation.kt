/*
 * Searches stickers by emotion: the emotion list is disabled on the main thread, the request runs
 * on the IO dispatcher, and the result either fills the sticker list or shows a retry panel.
 * fetchStickers folds every failure into null, which searchStickers treats as the failure path,
 * and updateResults re-enables the emotion list after showing the results.
 */
package stickers.lol.async

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import stickers.lol.data.EmotionStickersDataModel
import stickers.lol.data.RecyclerItem
import stickers.lol.data.ServerSticker
import stickers.lol.frg.SearchByEmotionsFragment
import stickers.lol.net.StickersApiService

suspend fun SearchByEmotionsFragment.searchStickers(emotionId: Int, emotionName: String) {
        withContext(Dispatchers.Main) {
            binding.emotionsList.isEnabled = false
        }
        val stickers = withContext(Dispatchers.IO) {
            fetchStickers(emotionId, emotionName)
        }
        if (stickers != null) {
            withContext(Dispatchers.Main) {
                updateResults(stickers)
            }
        } else {
            // These view changes run without switching to Main, so this branch relies on
            // searchStickers being called from the main thread.
            binding.emotionsList.isEnabled = true
            binding.itemsProgressBar.visibility = View.GONE
            binding.tryAgainPanel.visibility = View.VISIBLE
        }
    }

private suspend fun SearchByEmotionsFragment.updateResults(stickers: List<ServerSticker>) {
    val items = stickers.mapTo(arrayListOf<RecyclerItem>()) { it.sticker }
    stickersAdapter.submitList(items)
    // The short pause gives the submitted list time to be applied before scrolling back to the
    // top.
    delay(200)
    binding.itemsList.scrollToPosition(0)
    binding.itemsProgressBar.visibility = View.GONE
    binding.tryAgainPanel.visibility = View.GONE
    // The list may have been hidden by a retry.
    binding.itemsList.visibility = View.VISIBLE
    binding.emotionsList.isEnabled = true
}

// Any failure, including a missing or unsuccessful response, yields null.
private suspend fun SearchByEmotionsFragment.fetchStickers(emotionId: Int, emotionName: String): List<ServerSticker>? {
    return try {
        val params = EmotionStickersDataModel(emotionId, "stickers.lol", emotionName)
        val language = resources.configuration.locale.language
        val service = StickersApiService.create(language, requireContext())
        val resp = service.emotionStickers(params) ?: throw Exception("Err")
        // A non-2xx HTTP status is treated as failure, the same as a missing response or body.
        if (!resp.isSuccessful)
            throw Exception("Err3 ${resp.code()}")
        val data = resp.body() ?: throw Exception("Err2")
        data.stickers
    } catch (e: Throwable) {
        null
    }
}
