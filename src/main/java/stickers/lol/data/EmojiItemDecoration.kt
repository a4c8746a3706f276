package stickers.lol.data

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmojiItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Padding goes only left of the item at adapter position 0 and right of the one at
        // state.itemCount minus 1.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space
        }
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = space
        }
    }

}
