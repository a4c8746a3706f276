/*
 * Sorts Emotion values by ascending ShowOrder through compareValues.
 */
package stickers.lol.async

import stickers.lol.data.Emotion

class EmotionShowOrderComparator : Comparator<Emotion> {
    override fun compare(old: Emotion, new: Emotion) =
        compareValues(old.ShowOrder, new.ShowOrder)
}
