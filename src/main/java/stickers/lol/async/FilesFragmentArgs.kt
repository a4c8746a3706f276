/*
 * Carries the three navigation arguments of the files screen and converts them to and from a
 * Bundle. toBundle writes each value under its property name, picking the Parcelable or
 * Serializable put by checking the declared class at runtime. fromBundle reads the same keys back
 * in the order showAddDir, pack, action. Each key must be present, or an IllegalArgumentException
 * is thrown. The pack may be null, but a null action is rejected.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import stickers.lol.data.StickerPack
import stickers.lol.util.Actions

data class FilesFragmentArgs(
    val showAddDir: Boolean,
    val pack: StickerPack?,
    val action: Actions
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("showAddDir", this.showAddDir)
        // The check is on StickerPack's class, not on the value, so a null pack is still written
        // under its key, which fromBundle needs because it requires that key to exist.
        if (Parcelable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putParcelable("pack", this.pack as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
            result.putSerializable("pack", this.pack as Serializable?)
        } else {
            throw UnsupportedOperationException(StickerPack::class.java.name
                    .toString() + " must implement Parcelable or Serializable or must be an Enum.")
        }

        if (Parcelable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Actions::class.java)) {
            result.putSerializable("action", this.action as Serializable)
        } else {
            throw UnsupportedOperationException(Actions::class.java.name
                    .toString() + " must implement Parcelable or Serializable or must be an Enum.")
        }

        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilesFragmentArgs {
            // The class loader is set first so the pack and action objects can be rebuilt when
            // their values are read.
            bundle.setClassLoader(FilesFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("showAddDir")) {
                throw IllegalArgumentException("Required argument \"showAddDir\" is missing and does not have an android:defaultValue")
            } else {
                // getBoolean is read only after the key check, because it would give false for a
                // missing key instead of failing.
                val showAddDir = bundle.getBoolean("showAddDir")
                val pack: StickerPack?
                if (!bundle.containsKey("pack")) {
                    throw IllegalArgumentException("Required argument \"pack\" is missing and does not have an android:defaultValue")
                } else {
                    if (!Parcelable::class.java.isAssignableFrom(StickerPack::class.java) && !Serializable::class.java.isAssignableFrom(StickerPack::class.java)) {
                        throw UnsupportedOperationException(StickerPack::class.java.name
                                .toString() + " must implement Parcelable or Serializable or must be an Enum.")
                    }

                    // containsKey is true for a key stored with null, so a null pack gets through
                    // here and becomes the null pack of the result.
                    pack = bundle.get("pack") as StickerPack?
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
                            // An action key that is present but holds null gets past containsKey
                            // and is caught by the null check below.
                            val action = bundle.get("action") as Actions?
                            return if (action == null) {
                                throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                            } else {
                                FilesFragmentArgs(showAddDir, pack, action)
                            }
                        }
                    }
                }
            }
        }
    }
}
