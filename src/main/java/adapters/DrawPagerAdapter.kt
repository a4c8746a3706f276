package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.editor.callbacks.BorderFragment
import listeners.ColorCallback
import stickers.lol.R

/**
 * The outline panel's pager: one page with the outline switch and its colours.
 */
class DrawPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    var listener: ColorCallback? = null

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment =
        BorderFragment().also { it.colorSelectedListener = listener }

    fun getTitle(position: Int): String = fragment.getString(R.string.editor_border)
}
