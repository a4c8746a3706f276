/*
 * Sorts recycler items as stickers, newest lastUpdateDate first, because o2's date is compared
 * before o1's.
 */
package stickers.lol.async

import java.util.Comparator
import stickers.lol.data.RecyclerItem
import stickers.lol.data.Sticker

class DateUpdateComparator<T> : Comparator<RecyclerItem> {
    override fun compare(o1: RecyclerItem, o2: RecyclerItem): Int {
        return compareValues((o2 as Sticker).lastUpdateDate, (o1 as Sticker).lastUpdateDate)
    }
}
