/*
 * Serves a single ColorPickerFragment page, titled with the background string.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.editor.callbacks.ColorPickerFragment
import listeners.ColorCallback
import stickers.lol.R

/**
 * The background panel's pager: one page of colours and gradients.
 */
class StickerPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * Set this before the pager creates its page. createFragment hands over the listener as it is
     * at that moment, so a later change does not reach a page that already exists.
     */
    var listener: ColorCallback? = null

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment =
        ColorPickerFragment().also { it.listener = listener }

    fun getTitle(position: Int): String = fragment.getString(R.string.editor_background)
}
