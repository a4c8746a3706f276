/*
 * The kinds of request posted with a text style through TextEditViewModel.
 */
package stickers.lol.maker.models

enum class EditorActions {
    UPDATE,
    EDIT_TEXT,
    CANCEL
}
