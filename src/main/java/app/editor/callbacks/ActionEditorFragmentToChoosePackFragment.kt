/*
 * Describes the navigation from the editor to the pack chooser, putting an optional sticker, a
 * single sticker Uri, an action and an optional Uri array into a fresh Bundle each time arguments
 * is read.
 */
package app.editor.callbacks

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

data class ActionEditorFragmentToChoosePackFragment(

    val st: Sticker? = null,
    val stickerUri: Uri? = null,
    val action: Actions = Actions.ADD_TO,
    val stickersUris: Array<Uri>? = null

) : NavDirections {
    override val actionId: Int = R.id.action_editorFragment_to_choosePackFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A type that is neither Parcelable nor Serializable is skipped without an error here,
            // leaving its key absent rather than throwing as the add-text direction does.
            if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putParcelable("st", this.st as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
                result.putSerializable("st", this.st as Serializable?)
            }

            if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putParcelable("stickerUri", this.stickerUri as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                result.putSerializable("stickerUri", this.stickerUri as Serializable?)
            }

            if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putParcelable("action", this.action as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
                result.putSerializable("action", this.action as Serializable)
            }
            // A null array is stored as null under its key, while action is non-null and defaults
            // to ADD_TO.
            result.putParcelableArray("stickersUris", this.stickersUris)
            return result
        }

}
