package listeners

import stickers.lol.util.Actions

/** A list item was clicked: its adapter position and what was asked for. */
fun interface OnItemClickListener {
    fun onItemClick(position: Int, action: Actions)
}
