package stickers.lol.data

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

class EmojiItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Padding goes only left of the item where J is 0 and right of the one where J equals
        // state.b() minus 1.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = space
        }
        if (parent.getChildAdapterPosition(view) == state.itemCount - 1) {
            outRect.right = space
        }
    }

}
