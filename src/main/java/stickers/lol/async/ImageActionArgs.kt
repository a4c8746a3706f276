/*
 * Holds the image URI, action and optional pack for the crop screen and rebuilds them from a
 * navigation Bundle. fromBundle reads imageUri, then action, then pack, and throws
 * IllegalArgumentException when a required key is missing or holds null. So a bundle lacking both
 * keys reports only imageUri. An absent pack key gives null, and so does a present key holding
 * null.
 */
package stickers.lol.async

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions
import java.io.Serializable

/**
 * Аргументы навигации экрана обрезки изображения.
 */
data class ImageActionArgs(
    val imageUri: Uri,
    val action: Actions,
    val pack: StickerPack?
) : NavArgs {

    override fun toString(): String {
        return "CropFragmentArgs(imageUri=$imageUri, action=$action, pack=$pack)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImageActionArgs {
            val imageUri: Uri?
            val action: Actions
            var pack: StickerPack?
            bundle.classLoader = ImageActionArgs::class.java.classLoader
            if (bundle.containsKey("imageUri")) {
                // Uri implements Parcelable, so this check never throws and the value is always
                // read from the bundle.
                imageUri = if (!Parcelable::class.java.isAssignableFrom(Uri::class.java) && !Serializable::class.java.isAssignableFrom(
                        Uri::class.java
                    )
                ) {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The cast throws ClassCastException if the key holds another type, and the
                    // caller then gets that instead of IllegalArgumentException.
                    bundle["imageUri"] as Uri?
                }
                if (imageUri == null) {
                    throw IllegalArgumentException("Argument \"imageUri\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"imageUri\" is missing and does not have an android:defaultValue")
            }
            // The method's result comes from this if: each path either builds a new instance or
            // throws.
            return if (bundle.containsKey("action")) {
                if (!Parcelable::class.java.isAssignableFrom(Actions::class.java) && !Serializable::class.java.isAssignableFrom(
                        Actions::class.java
                    )
                ) {
                    throw UnsupportedOperationException(Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    val actionValue: Actions? = bundle["action"] as Actions?
                    if (actionValue == null) {
                        throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                    } else {
                        action = actionValue
                        if (bundle.containsKey("pack")) {
                            pack = if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) || Serializable::class.java.isAssignableFrom(
                                    StickerPack::class.java
                                )
                            ) {
                                bundle["pack"] as StickerPack?
                            } else {
                                throw UnsupportedOperationException(StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                            }
                        } else {
                            pack = null
                        }

                        // The null checks above already guarantee that both assertions pass.
                        ImageActionArgs(imageUri!!, action!!, pack)
                    }
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
