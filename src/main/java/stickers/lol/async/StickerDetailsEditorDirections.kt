/*
 * Navigation action from sticker details to the editor, carrying an optional file Uri, pack,
 * sticker and text sticker plus a fixed action of EDIT_FROM_PACK_DETAILS. Each read of arguments
 * builds a new Bundle keyed "fileUri", "pack", "st", "action" and "textSticker", choosing
 * Parcelable or Serializable for each type by reflection. Because action is declared in the body
 * rather than the constructor, the generated equals compares only the four constructor values,
 * while the hand-written hashCode also mixes in action.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.data.TextSticker
import stickers.lol.util.Actions

data class StickerDetailsEditorDirections(
    val fileUri: Uri?,
    val pack: StickerPack?,
    val st: Sticker?,
    val textSticker: TextSticker?
) : NavDirections {
    val action: Actions = Actions.EDIT_FROM_PACK_DETAILS
    override val actionId: Int = R.id.action_stickerDetailsFragment_to_editorFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // For the nullable values, a type that is neither Parcelable nor Serializable is
            // skipped without error, so its key is simply absent; a null value is still stored
            // when the type matches.
            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("fileUri", this.fileUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("fileUri", this.fileUri as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putParcelable("pack", this.pack as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                result.putSerializable("pack", this.pack as Serializable?)
            }
            if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putParcelable("st", this.st as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putSerializable("st", this.st as Serializable?)
            }
            // Unlike the nullable values, the action must be storable: if Actions were neither
            // Parcelable nor Serializable, reading arguments would throw.
            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", this.action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putSerializable("action", this.action as Serializable)
            } else {
                throw UnsupportedOperationException(Actions::class.java.name +
                    " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(TextSticker::class.java)) {
                result.putParcelable("textSticker", this.textSticker as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TextSticker::class.java)) {
                result.putSerializable("textSticker", this.textSticker as Serializable?)
            }
            return result
        }

    override fun hashCode(): Int {
        // Starts from action and folds in each value with factor 31, counting a null as 0.
        var result = action.hashCode()
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        result = 31 * result + (pack?.hashCode() ?: 0)
        result = 31 * result + (st?.hashCode() ?: 0)
        result = 31 * result + (textSticker?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "ActionStickerDetailsFragmentToEditorFragment(action=$action, fileUri=$fileUri, pack=$pack, st=$st, textSticker=$textSticker)"
}
