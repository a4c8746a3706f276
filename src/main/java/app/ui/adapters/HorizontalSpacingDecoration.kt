/*
 * Gives every item half the spacing on its left and right, so neighbours sit one full spacing
 * apart. Only the first item also gets the full spacing above it.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)

        if (position == 0) {
            outRect.top =spacing
        }


            outRect.left = spacing / 2
        outRect.right = spacing / 2

    }
}
