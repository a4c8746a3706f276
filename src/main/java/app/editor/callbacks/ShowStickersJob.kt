/*
 * Switches the stickers screen from its loading state to the list. It hides the status text,
 * progress and placeholder, attaches the fragment's adapter with a 4-column grid and spacing,
 * submits the decorations, and only then makes the recycler visible.
 */
package app.editor.callbacks

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import stickers.lol.R
import adapters.SpacingItemDecoration
import stickers.lol.maker.models.DecorationSticker

internal class ShowStickersJob(private val fragment: StickersFragment, private val decorations: List<DecorationSticker>) {
    fun execute() {
        // binding!! assumes the fragment's view still exists when execute runs.
        val binding = fragment.binding
        binding!!.statusText.visibility = View.INVISIBLE
        binding.loadingProgress.visibility = View.INVISIBLE
        binding.placeholder.visibility = View.INVISIBLE

        val manager = GridLayoutManager(fragment.context, 4)
        binding.stickersRecycler.adapter = fragment.adapter
        binding.stickersRecycler.layoutManager = manager

        val decoration = SpacingItemDecoration(fragment.resources.getDimensionPixelSize(R.dimen.decoration_spacing))
        binding.stickersRecycler.addItemDecoration(decoration)

        // The list is submitted after the adapter and layout manager are attached, so the grid can
        // bind the items as soon as the list is applied.
        fragment.adapter.submitList(decorations)

        binding.stickersRecycler.visibility = View.VISIBLE
    }
}
