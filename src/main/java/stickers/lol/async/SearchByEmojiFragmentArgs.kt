/*
 * Arguments for the search-by-emoji screen, holding one required EmojiTextModel. fromBundle reads
 * it from the "emoji" key. It throws IllegalArgumentException when the key is missing or holds
 * null, because there is no default.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import stickers.lol.data.EmojiTextModel
import androidx.navigation.NavArgs

data class SearchByEmojiFragmentArgs(
    val emoji: EmojiTextModel
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchByEmojiFragmentArgs {
            // Set first so the stored emoji object is unpacked with this app's class loader.
            bundle.setClassLoader(SearchByEmojiFragmentArgs::class.java.classLoader)
            val __emoji : EmojiTextModel?
            if (bundle.containsKey("emoji")) {
                // If EmojiTextModel is neither Parcelable nor Serializable, the read throws
                // UnsupportedOperationException before any value is returned.
                if (Parcelable::class.java.isAssignableFrom(EmojiTextModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(EmojiTextModel::class.java)) {
                    __emoji = bundle.get("emoji") as EmojiTextModel?
                } else {
                    throw UnsupportedOperationException(EmojiTextModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__emoji == null) {
                    throw IllegalArgumentException("Argument \"emoji\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"emoji\" is missing and does not have an android:defaultValue")
            }
            return SearchByEmojiFragmentArgs(__emoji)
        }
    }

}
