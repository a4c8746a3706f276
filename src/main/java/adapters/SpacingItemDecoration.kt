/*
 * Adds the same spacing on all four sides of every item. For example, a spacing of 8 pixels leaves
 * 8 at the outer edges and 16 between two neighboring items.
 */
package adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration()
{
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect)
        {
            top = spacing
            left = spacing
            right = spacing
            bottom = spacing
        }
    }
}
