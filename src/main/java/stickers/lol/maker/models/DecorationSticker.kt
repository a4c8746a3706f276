/*
 * Value type pairing a package name and icon URL with a preview flag.
 */
package stickers.lol.maker.models

data class DecorationSticker(
    val packageName: String,
    val iconURL: String,
    val isPreview: Boolean
)
