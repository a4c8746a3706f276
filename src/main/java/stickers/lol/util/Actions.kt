package stickers.lol.util

/**
 * Inserting a constant mid-list shifts the ordinal() of every constant after it.
 */
enum class Actions {
    SELECT,
    COPY,
    SHARE,
    SHARE_WA,
    SHARE_FB,
    EDIT,
    DRAW,
    FAV,
    BOOKMARK,
    SHOW_CAT,
    ADD_TO_WHATS,
    MOVE,
    ADD_TO,
    SHOW_EDIT_TEXT,
    ADD_ITEM,
    DOWNLOAD,
    HIDE_EDIT_TEXT,
    CANCEL_EDIT_TEXT,
    VIEW,
    CLOSE,
    LONG_SELECT,
    DELETE,
    EDIT_FROM_PACK_DETAILS,
    NEW_FROM_HOME,
    NEW_FROM_MY_PACK,
    EDIT_FROM_MY_PACK,
    NEW_FROM_EXTERNAL,
    NEW_TEXT_FROM_MY_PACK,
    NEW_TEXT_FROM_HOME
}
