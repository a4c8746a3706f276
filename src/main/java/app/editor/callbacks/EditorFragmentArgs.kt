/*
 * Rebuilds the editor screen's arguments from a navigation Bundle. fromBundle reads each key in
 * turn: fileUri, pack, st and textSticker are optional and stay null when absent, while action is
 * required. Each value is taken with a plain cast after checking that its class is Parcelable or
 * Serializable, so a value of another type under one of these keys fails with a
 * ClassCastException.
 */
package app.editor.callbacks

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.Sticker
import stickers.lol.data.StickerPack
import stickers.lol.data.TextSticker
import stickers.lol.util.Actions

data class EditorFragmentArgs(

    val action: Actions,
    val fileUri: Uri? = null,
    val pack: StickerPack? = null,
    val st: Sticker? = null,
    val textSticker: TextSticker? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(__bundle: Bundle): EditorFragmentArgs {
            // Set before any read so that parcelled app classes such as StickerPack and Sticker
            // can be unmarshalled with this app's class loader.
            __bundle.setClassLoader(EditorFragmentArgs::class.java.classLoader)

            var __fileUri: Uri? = null
            if (__bundle.containsKey("fileUri")) {
                // The check is on the declared class, and Uri is Parcelable, so for this key it
                // passes and the throw branch is not reached.
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java) || Serializable::class.java.isAssignableFrom(
                        Uri::class.java
                    )
                ) {
                    __fileUri = __bundle.get("fileUri") as Uri?
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
            var __pack: StickerPack? = null
            if (__bundle.containsKey("pack")) {
                if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java) || Serializable::class.java.isAssignableFrom(
                        StickerPack::class.java
                    )
                ) {
                    __pack = __bundle.get("pack") as StickerPack?
                } else {
                    throw UnsupportedOperationException(StickerPack::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }


            var __st: Sticker? = null
            if (__bundle.containsKey("st")) {
                if (Parcelable::class.java.isAssignableFrom(Sticker::class.java) || Serializable::class.java.isAssignableFrom(
                        Sticker::class.java
                    )
                ) {
                    __st = __bundle.get("st") as Sticker?
                } else {
                    throw UnsupportedOperationException(Sticker::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            // action has no default: a missing key and a key holding null both end in
            // IllegalArgumentException, so callers must always put a non-null action.
            val __action: Actions?
            if (__bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(Actions::class.java) || Serializable::class.java.isAssignableFrom(
                        Actions::class.java
                    )
                ) {
                    __action = __bundle.get("action") as Actions?
                } else {
                    throw UnsupportedOperationException(Actions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }

            // textSticker follows the same optional pattern: an absent key gives null, and a key
            // holding null also gives null.
            var __textSticker: TextSticker? = null
            if (__bundle.containsKey("textSticker")) {
                if (Parcelable::class.java.isAssignableFrom(TextSticker::class.java) || Serializable::class.java.isAssignableFrom(
                        TextSticker::class.java
                    )
                ) {
                    __textSticker = __bundle.get("textSticker") as TextSticker?
                } else {
                    throw UnsupportedOperationException(TextSticker::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }

            // Arguments follow the constructor order, with action first although it is read
            // fourth.
            return EditorFragmentArgs(__action, __fileUri, __pack, __st, __textSticker)
        }


    }
}
