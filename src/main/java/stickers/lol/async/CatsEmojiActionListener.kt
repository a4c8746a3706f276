/*
 * Handles a click on an emoji in the cats list. It reads the clicked EmojiTextModel from the
 * fragment's adapter by position, puts it into a Bundle under the key "emoji", and navigates to
 * the search-by-emoji destination with that bundle.
 */
package stickers.lol.async

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.fragment.findNavController
import java.io.Serializable
import org.apache.commons.text.StringEscapeUtils
import stickers.lol.R
import stickers.lol.data.EmojiTextModel
import stickers.lol.frg.CatsFragment
import stickers.lol.util.Actions
import listeners.OnItemClickListener

class CatsEmojiActionListener(val fragment: CatsFragment) : OnItemClickListener  {

    override fun onItemClick(position: Int, action: Actions) {
        val emoji: EmojiTextModel = fragment.emojisAdapter.getItem(position)
        emoji.emojiValue

        val escapedJavaString: String? = StringEscapeUtils.ESCAPE_JAVA.translate(emoji.emojiValue)

        val bundle = Bundle()
        // The check looks at the class, not the instance, so every call takes the same branch.
        // Parcelable wins when both interfaces are present, and a type with neither throws before
        // navigation.
        if (Parcelable::class.java.isAssignableFrom(EmojiTextModel::class.java)) {
            bundle.putParcelable("emoji", emoji as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(EmojiTextModel::class.java)) {
                throw UnsupportedOperationException(
                    EmojiTextModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            bundle.putSerializable("emoji", emoji as Serializable)
        }

        fragment.findNavController().navigate(
            R.id.action_global_searchByEmojiFragment
            , bundle, null
        )
    }
}
