/*
 * A single-method interface, so a Kotlin lambda can take the picked emoji string.
 */
package listeners

fun interface EmojiPickListener {
    fun onEmojiPicked(data: String)
}
