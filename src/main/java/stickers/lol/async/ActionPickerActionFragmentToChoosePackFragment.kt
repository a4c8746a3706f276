/*
 * Packs the same four values (optional sticker, single URI, URI array and an action defaulting to
 * ADD_TO) for a different navigation action id. Every read of arguments returns a freshly built
 * Bundle keyed by the property names.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import stickers.lol.R
import stickers.lol.data.Sticker
import stickers.lol.util.Actions

public data class ActionPickerActionFragmentToChoosePackFragment public constructor(
  public val st: Sticker? = null,
  public val stickerUri: Uri? = null,
  public val action: Actions = Actions.ADD_TO,
  public val stickersUris: Array<Uri>? = null,
) : NavDirections {
  public override val actionId: Int = R.id.action_pickerActionFragment_to_choosePackFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // When st or stickerUri is null the nullable casts still pass, so the key is written holding
      // null.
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
        // action is non-null, so unlike st this stored value is never null, and callers that pass
        // nothing send ADD_TO.
        result.putParcelable("action", this.action as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
        result.putSerializable("action", this.action as Serializable)
      }
      // A null stickersUris still puts the key, which a reader sees as present but null.
      result.putParcelableArray("stickersUris", this.stickersUris)
      return result
    }
}
