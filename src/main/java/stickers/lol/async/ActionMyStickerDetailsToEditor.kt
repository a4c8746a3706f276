/*
 * Describes a navigation step from a sticker-details screen to the editor. It carries an optional
 * file URI, pack, sticker and text sticker, plus an action value that every instance sets to
 * EDIT_FROM_MY_PACK. Each read of arguments builds a new Bundle, and a runtime class check chooses
 * parcelable or serializable storage for each value. equals, hashCode and toString all cover the
 * same five values, so two directions holding equal values compare and hash alike.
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

class ActionMyStickerDetailsToEditor(
    val fileUri: Uri?, val pack: StickerPack?, val sticker: Sticker?, val textSticker: TextSticker?
) : NavDirections {
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // For each optional value, putParcelable is used if the type implements Parcelable,
            // otherwise putSerializable; if it fits neither, the key is left out silently rather
            // than failing. A null value is still written, as null, under its key.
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
                result.putParcelable("st", this.sticker as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putSerializable("st", this.sticker as Serializable?)
            }
            // Unlike the optional keys, action has an else branch, so a type fitting neither
            // interface makes every read of arguments throw UnsupportedOperationException.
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

    /**
     * Not a constructor parameter, so callers cannot choose it. The getter above reads it only
     * when called, after construction, so declaring it below the getter is harmless.
     */
    val action: Actions = Actions.EDIT_FROM_MY_PACK

    /**
     * The navigation action id that NavController follows when these directions are passed to
     * navigate.
     */
    override val actionId: Int =
        R.id.action_myStickerDetailsFragment_to_editorFragment

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ActionMyStickerDetailsToEditor
        if (action != other.action) return false
        if (fileUri != other.fileUri) return false
        if (pack != other.pack) return false
        if (sticker != other.sticker) return false
        if (textSticker != other.textSticker) return false
        return true
    }

    /**
     * Folds the fields in the same order equals compares them, multiplying by 31 each step; a null
     * field adds 0, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = action.hashCode()
        result = 31 * result + (fileUri?.hashCode() ?: 0)
        result = 31 * result + (pack?.hashCode() ?: 0)
        result = 31 * result + (sticker?.hashCode() ?: 0)
        result = 31 * result + (textSticker?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels the sticker "st", the same key used in the bundle.
        return "ActionMyStickerDetailsFragmentToEditorFragment(action=$action, fileUri=$fileUri, pack=$pack, st=$sticker, textSticker=$textSticker)"
    }
}
