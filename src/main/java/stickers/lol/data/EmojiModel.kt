/*
 * Wraps a replaceable list of EmojiTextModel entries.
 */
package stickers.lol.data

data class EmojiModel(var emojis: List<EmojiTextModel>)
