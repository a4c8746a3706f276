/*
 * Describes one navigation to the pack chooser. It carries an optional sticker, a single URI, an
 * array of URIs and an action that defaults to ADD_TO. Each read of arguments builds a new Bundle
 * and stores every field under a key equal to its property name, so a reader must use those same
 * keys.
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

public data class ActionFilesFragmentToChoosePackFragment public constructor(
  public val st: Sticker? = null,
  public val stickerUri: Uri? = null,
  public val action: Actions = Actions.ADD_TO,
  public val stickersUris: Array<Uri>? = null,
) : NavDirections {
  public override val actionId: Int = R.id.action_filesFragment_to_choosePackFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // Parcelable is checked before Serializable, so a type that is both is stored as Parcelable.
      // A type that is neither is silently left out of the Bundle.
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
      // Stored without a type check, and a null array is put as a null value, so the key is
      // present either way.
      result.putParcelableArray("stickersUris", this.stickersUris)
      return result
    }
}
