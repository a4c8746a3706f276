/*
 * Inserts the given emotions through the sticker DAO of the fragment's database, passing the whole
 * list in one call.
 */
package stickers.lol.async

import stickers.lol.data.Emotion
import stickers.lol.frg.SearchByEmotionsFragment

internal class SaveEmotionsCoroutine(private val emotions: List<Emotion>, private val fragment: SearchByEmotionsFragment) {
    suspend fun run() {
        fragment.database.stickerDao().insert(emotions)
        emotions.size
    }
}
