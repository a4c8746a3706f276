/*
 * Item decoration that sets a left inset of l on every row, and a right inset of r only for
 * adapter position 0 when that view's id is rem_color.
 */
package stickers.lol.data

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.R

class MarginItemDecoration3(
    private val t: Int,
    private val b: Int,
    private val r: Int,
    private val l: Int,
) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // First item?
        if (parent.getChildAdapterPosition(view)
            == 0 && view.id == R.id.rem_color
        ) {
            outRect.right = r
        }

        outRect.left = l
    }
}
