package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gives every item fixed left and right insets and half of topSpacing above and below. The first
 * item gets the full topSpacing above instead.
 */
class EdgeSpacingDecoration(
    private val topSpacing: Int,
    private val rightSpacing: Int,
    private val leftSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)

        // Example: with topSpacing 16, the first item gets 16 on top and later items get 8. Every
        // item gets 8 below, so neighbours end up 16 apart.
        if (position == 0) {
            outRect.top =topSpacing
        } else {
            outRect.top = topSpacing/2
        }

        outRect.left = leftSpacing
        outRect.right = rightSpacing
        outRect.bottom = topSpacing/2
    }
}
