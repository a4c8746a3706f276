/*
 * Holds the arguments of the picker action screen and rebuilds them from a navigation Bundle.
 * fromBundle reads action, then pickerAction, then pack. The first two must be present and
 * non-null, or an IllegalArgumentException is thrown. pack is optional and becomes null when its
 * key is absent. Before each object is read, its declared class is checked to be Parcelable or
 * Serializable, and an UnsupportedOperationException is thrown otherwise.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions
import stickers.lol.util.PickerActions

/**
 * pack is the only nullable property, which matches the optional key read in fromBundle.
 */
data class PickerActionFragmentArgs(
    val action: Actions,
    val pickerAction: PickerActions,
    val pack: StickerPack?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PickerActionFragmentArgs {
            // The class loader is set first so the get calls below can rebuild the action,
            // pickerAction and pack values.
            bundle.classLoader = PickerActionFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("action")) {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(Actions::class.java) && !Serializable::class.java.isAssignableFrom(
                        Actions::class.java
                    )
                ) {
                    throw UnsupportedOperationException(Actions::class.java.name
                            .toString() + " must implement Parcelable or Serializable or must be an Enum.")
                } else {
                    // The value is cast to Actions?, so a key that is present with null is
                    // rejected by the next check rather than by the containsKey test.
                    val action = bundle.get("action") as Actions?
                    if (action == null) {
                        throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                    } else if (!bundle.containsKey("pickerAction")) {
                        throw IllegalArgumentException("Required argument \"pickerAction\" is missing and does not have an android:defaultValue")
                    } else {
                        if (!Parcelable::class.java.isAssignableFrom(PickerActions::class.java) && !Serializable::class.java.isAssignableFrom(
                                PickerActions::class.java
                            )
                        ) {
                            throw UnsupportedOperationException(PickerActions::class.java.name
                                    .toString() + " must implement Parcelable or Serializable or must be an Enum.")
                        } else {
                            val pickerAction = bundle.get("pickerAction") as PickerActions?
                            if (pickerAction == null) {
                                throw IllegalArgumentException("Argument \"pickerAction\" is marked as non-null but was passed a null value.")
                            } else {
                                val pack: StickerPack?
                                if (bundle.containsKey("pack")) {
                                    if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) && !Serializable::class.java.isAssignableFrom(
                                            StickerPack::class.java
                                        )
                                    ) {
                                        throw UnsupportedOperationException(StickerPack::class.java.name
                                                .toString() + " must implement Parcelable or Serializable or must be an Enum.")
                                    }

                                    // A pack key stored with null also yields a null pack, so an
                                    // absent key and a null key give the same result.
                                    pack = bundle.get("pack") as StickerPack?
                                } else {
                                    pack = null
                                }

                                return PickerActionFragmentArgs(action, pickerAction, pack)
                            }
                        }
                    }
                }
            }
        }
    }
}
