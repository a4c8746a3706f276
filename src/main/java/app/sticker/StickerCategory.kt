/*
 * Ten category constants, with ordinals in declaration order.
 */
package app.sticker

enum class StickerCategory {
    CAT,
    NEW,
    FAV,
    TREND,
    SEARCH,
    MY_MAIN,
    MY_CHOOSE,
    EMOTIONS,
    CAT_MY_PACKS,
    TELEGRAM_MY_PACKS
}
