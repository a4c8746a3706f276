/*
 * The kinds of view the editor tells apart.
 */
package stickers.lol.maker.models

enum class ViewType {
    TEXT_STICKER,
    PHOTO,
    EMOJI,
    IMAGE,
    STICKER,
    BRUSH_DRAWING
}
