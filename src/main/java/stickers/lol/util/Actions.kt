/*
 * Enumerates the kinds of user action that screens and adapters pass around: selecting, sharing,
 * favouriting, editor text and drawing steps, and the entry points for creating or editing a pack.
 * The companion adds alternative names that resolve to a handful of these constants.
 */
package stickers.lol.util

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
    NEW_TEXT_FROM_HOME;

    /** Names the list screens use for the actions their adapters send (SELECT, SHARE, FAV, ADD_TO_WHATS). */
    companion object {
        @JvmField val CLICK = SELECT
        @JvmField val TOUCH = SELECT
        @JvmField val APPEND = SELECT
        @JvmField val DETAILS = SELECT
        @JvmField val OPEN = SELECT
        @JvmField val ITEM_CLICK = SELECT
        @JvmField val PACK_DETAILS = SELECT
        @JvmField val ACTION_VIEW_STICKER = SELECT
        @JvmField val select_window = SELECT
        @JvmField val share = SHARE
        @JvmField val SHARE_PACK = SHARE
        @JvmField val FAVORITE = FAV
        @JvmField val FAVORITE_PACK = FAV
        @JvmField val FAVORITE_CLICK = FAV
        @JvmField val STICKER_FAVORITE = FAV
        @JvmField val ACTION_CHANGE_FAVORITE = FAV
        @JvmField val REMOVE_FROM_FAV = FAV
        @JvmField val favorite = FAV
        @JvmField val ADD = ADD_TO_WHATS
        @JvmField val WHATS = ADD_TO_WHATS
        @JvmField val ADD_TO_WHATSAPP = ADD_TO_WHATS
        @JvmField val addToWhatsApp = ADD_TO_WHATS
        /** The gallery's album row (open it / take all its images) and its selected-image strip (remove). */
        @JvmField val VIEW_ALBUM = SELECT
        /**
         * Unlike VIEW_ALBUM, this gallery name resolves to ADD_ITEM rather than SELECT.
         */
        @JvmField val SELECT_SHOW_IMAGES = ADD_ITEM
        @JvmField val DELETE_LOCAL_FILE = DELETE
    }
}
