package stickers.lol.data

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class DrawItemDecoration(private val space: Int, private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        // Every item gets space on its right side.
        outRect.right = space

        // Only the item at adapter position 0 also gets spacing on its left.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing
        }

    }

}
