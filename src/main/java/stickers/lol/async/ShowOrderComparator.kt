/*
 * Orders items by ascending showOrder; both items must be Sticker instances, or the cast throws
 * ClassCastException.
 */
package stickers.lol.async

import stickers.lol.data.RecyclerItem
import stickers.lol.data.Sticker

class ShowOrderComparator<T> : Comparator<RecyclerItem> {

    override fun compare(o1: RecyclerItem, o2: RecyclerItem): Int {
        return compareValues((o1 as Sticker).showOrder, (o2 as Sticker).showOrder)
    }
}
