/*
 * Spaces out RecyclerView items by giving every child a right and bottom offset of space pixels,
 * so neighbouring items and rows are separated by one gap.
 */
package stickers.lol.data

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class StickersItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {


    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        with(outRect) {
            // Left and top stay at the zero that RecyclerView resets outRect to before each call.
            right = space
            bottom = space
            val position = parent.getChildAdapterPosition(view)

            when(position % 3){
                0 -> {}
            }
        }

    }


}
