package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.editor.callbacks.TextColorFragment
import stickers.lol.R
import stickers.lol.maker.frg.EditorFontsFragment

/**
 * The text panel's pager: the fonts page, then the colours page (text, border and label colour,
 * transparency, shadow).
 */
class BorderPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment =
        if (position == 0) EditorFontsFragment() else TextColorFragment()

    fun getTitle(position: Int): String =
        fragment.getString(if (position == 0) R.string.editor_font else R.string.editor_color)
}
