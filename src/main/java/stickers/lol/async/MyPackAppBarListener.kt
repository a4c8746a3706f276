/*
 * Swaps the toolbar title as the app bar changes state. State 1 clears the title and state 2 shows
 * the current pack's name. Nothing changes while the view model holds no pack.
 */
package stickers.lol.async

import com.google.android.material.appbar.AppBarLayout
import listeners.AppBarStateChangeListener
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPackDetailsFragment

class MyPackAppBarListener(private val fragment: MyPackDetailsFragment) : AppBarStateChangeListener()  {


    override fun onStateChanged(appBarLayout: AppBarLayout, state: Int) {

        val pack = fragment.stickersViewModel.pack.value
        if (pack != null) {
            when (state) {
                1 -> {
                    fragment.binding!!.toolbar.title = ""
                }
                2 -> {
                    fragment.binding!!.toolbar.title = pack.name
                }
            }
        }
    }

}
