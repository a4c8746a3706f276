/*
 * Provides exactly one page, an EditorDrawFragment. The page receives drawListener as its
 * progressHelper when it is created, so the listener must be set before the pager creates the
 * page.
 */
package adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import util.DrawToolController
import stickers.lol.maker.frg.EditorDrawFragment

class EditorDrawPagerAdapter(fragmentActivity :Fragment) :FragmentStateAdapter(fragmentActivity)
{

    /**
     * This value is read only inside createFragment, so changing it later does not reach a page
     * that already exists.
     */
    var drawListener :DrawToolController? = null

    override fun getItemCount() :Int { return 1 }

    override fun createFragment(position :Int) :Fragment
    {
         val fragment = EditorDrawFragment()
         fragment.progressHelper = drawListener
         return fragment
    }

}
