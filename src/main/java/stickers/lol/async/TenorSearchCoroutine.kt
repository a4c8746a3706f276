/*
 * Clears the GIF adapter by submitting empty paging data. It then shows featured GIFs when the
 * search field is empty and otherwise searches for the field's text.
 */
package stickers.lol.async

import androidx.paging.PagingData
import stickers.lol.frg.TenorFragment

internal class TenorSearchCoroutine(private val fragment: TenorFragment) {
    suspend fun run() {
        fragment.gifAdapter.submitData(PagingData.empty())
        val binding = fragment.binding
        if (binding.editTextTextPersonName2.text.isEmpty()) fragment.showFeatured() else fragment.search(binding.editTextTextPersonName2.text.toString())
    }
}
