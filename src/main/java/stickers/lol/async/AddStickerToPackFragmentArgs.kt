/*
 * Carries the navigation arguments for adding stickers to a pack and converts them to and from a
 * Bundle. toBundle writes each field under a key equal to its property name. For most fields it
 * picks putParcelable or putSerializable by checking at run time which interface the declared
 * class implements. fromBundle reads the same keys back, so the key strings in both methods must
 * stay in step for a round trip to work. Only action is required; pack, st, stickerUri and
 * stickersUris become null when their key is absent.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

/**
 * st, stickerUri and stickersUris default to null, so a caller may pass only action and pack.
 */
data class AddStickerToPackFragmentArgs(
    val action: Actions,
    val pack: StickerPack?,
    val st: Sticker? = null,
    val stickerUri: Uri? = null,
    val stickersUris: Array<Uri>? = null,
) : NavArgs {

    /**
     * If the class of pack, st or stickerUri is neither Parcelable nor Serializable, that key is
     * silently left out. An unsupported Actions class throws instead, because action is required.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putParcelable("pack", pack as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            bundle.putSerializable("pack", pack as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Sticker::class.java)) {
            bundle.putParcelable("st", st as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Sticker::class.java)) {
            bundle.putSerializable("st", st as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            bundle.putParcelable("action", action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            bundle.putSerializable("action", action as Serializable)
        } else {
            throw UnsupportedOperationException(
                Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
            )
        }
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
            bundle.putParcelable("stickerUri", stickerUri)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
            bundle.putSerializable("stickerUri", stickerUri as Serializable?)
        }
        // stickersUris is stored without the class check, and a null array is still put, so the
        // key is present and holds null.
        bundle.putParcelableArray("stickersUris", stickersUris)
        return bundle
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddStickerToPackFragmentArgs {
            // The class loader is set before any read so that the bundle can unparcel app-defined
            // classes such as StickerPack and Sticker.
            bundle.setClassLoader(AddStickerToPackFragmentArgs::class.java.classLoader)
            val pack: StickerPack?
            if (bundle.containsKey("pack")) {
                if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) &&
                    !Serializable::class.java.isAssignableFrom(StickerPack::class.java)
                ) {
                    throw UnsupportedOperationException(
                        StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // bundle.get returns the stored object whichever put method wrote it, and a key
                // that holds null yields a null pack.
                pack = bundle.get("pack") as StickerPack?
            } else {
                pack = null
            }
            val st: Sticker?
            if (bundle.containsKey("st")) {
                if (!Parcelable::class.java.isAssignableFrom(Sticker::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Sticker::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Sticker::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                st = bundle.get("st") as Sticker?
            } else {
                st = null
            }
            // A missing action throws IllegalArgumentException, while a missing optional key just
            // yields null.
            if (!bundle.containsKey("action")) {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(Actions::class.java) &&
                !Serializable::class.java.isAssignableFrom(Actions::class.java)
            ) {
                throw UnsupportedOperationException(
                    Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A present but null action is rejected too, whereas the optional fields accept null.
            val action = bundle.get("action") as Actions?
                ?: throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
            val stickerUri: Uri?
            if (bundle.containsKey("stickerUri")) {
                if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) &&
                    !Serializable::class.java.isAssignableFrom(Uri::class.java)
                ) {
                    throw UnsupportedOperationException(
                        Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                stickerUri = bundle.get("stickerUri") as Uri?
            } else {
                stickerUri = null
            }
            var stickersUris: Array<Uri>? = null
            if (bundle.containsKey("stickersUris")) {
                // The array comes back typed as Parcelable, so each element is cast to Uri and
                // copied into a new Uri array; a null array stays null.
                stickersUris = bundle.getParcelableArray("stickersUris")?.map { it as Uri }?.toTypedArray()
            }
            return AddStickerToPackFragmentArgs(action, pack, st, stickerUri, stickersUris)
        }
    }
}
