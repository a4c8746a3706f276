/*
 * Describes the navigation from the editor screen to the add-text screen, carrying an optional
 * text style and the integer hhh as destination arguments.
 */
package app.editor.callbacks

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.maker.models.EditorTextStyle

data class ActionEditorFragmentToAddTextFragment(
    val edTextStyle: EditorTextStyle?,
    val hhh: Int = 0
) : NavDirections {

    override val actionId: Int
        get() = R.id.action_editorFragment_to_addTextFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // The check runs on the class, not the value, so a null edTextStyle is still stored
            // under its key as null; if the class is neither Parcelable nor Serializable, reading
            // arguments throws.
            if (Parcelable::class.java.isAssignableFrom(EditorTextStyle::class.java)) {
                result.putParcelable("edTextStyle", this.edTextStyle as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(EditorTextStyle::class.java)) {
                result.putSerializable("edTextStyle", this.edTextStyle as Serializable?)
            } else {
                throw UnsupportedOperationException(EditorTextStyle::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putInt("hhh", this.hhh)
            return result
        }

}
