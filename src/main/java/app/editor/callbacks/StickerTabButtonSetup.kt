/*
 * Inflates one tab button from tab_item2, gives it the icon and its index as its tag, and wires a
 * TabScrollListener for that index. It then appends the button to the end of the fragment's tab
 * container.
 */
package app.editor.callbacks

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import com.google.android.material.button.MaterialButton
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment

internal class StickerTabButtonSetup(
    private val inflater: LayoutInflater,
    private val icon: Drawable,
    private val index: Int,
    private val fragment: EditorFragment
) {
    fun run() {
        val button = inflater.inflate(R.layout.tab_item2, null) as MaterialButton
        button.setOnClickListener(TabScrollListener(fragment, index))
        button.icon = icon
        button.tag = index
        fragment.binding!!.tabContainer.addView(button, -1)
    }
}
