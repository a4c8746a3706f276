/*
 * Rebuilds the crop-adjust arguments from a navigation Bundle. imageUri and action are required
 * and throw IllegalArgumentException when they are missing or null. path, mask and pack may be
 * absent, in which case they become null.
 */
package fragments

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs
import stickers.lol.data.StickerPack
import stickers.lol.maker.photoeditor.CustomPath
import stickers.lol.util.Actions

/** Arguments of the crop-adjust screen (imageUri, path, mask, action, pack). */
data class CropAdjustFragmentArgs(
    val imageUri: Uri,
    val path: CustomPath?,
    val mask: Uri? = null,
    val action: Actions,
    val pack: StickerPack?,
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): CropAdjustFragmentArgs {
            // The class loader is set first so that parcelable and serializable values of this
            // app's own types can be read back from the bundle.
            bundle.classLoader = CropAdjustFragmentArgs::class.java.classLoader
            // A value of the wrong type fails this cast with ClassCastException rather than the
            // IllegalArgumentException used for a missing key.
            val imageUri = bundle.get("imageUri") as Uri?
                ?: throw IllegalArgumentException("Required argument \"imageUri\" is missing or null.")
            val action = bundle.get("action") as Actions?
                ?: throw IllegalArgumentException("Required argument \"action\" is missing or null.")
            return CropAdjustFragmentArgs(
                imageUri,
                bundle.get("path") as CustomPath?,
                bundle.get("mask") as Uri?,
                action,
                bundle.get("pack") as StickerPack?,
            )
        }
    }
}
