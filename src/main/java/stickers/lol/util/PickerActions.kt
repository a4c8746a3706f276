/*
 * Lists the five sources a picker can be opened for, with no behaviour attached.
 */
package stickers.lol.util

enum class PickerActions {PHOTO,SELECT,GALLERY,TEXT,STICKERS_LIBRARY}
