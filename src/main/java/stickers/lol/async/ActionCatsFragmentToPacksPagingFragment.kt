/*
 * Navigation action that puts a list id and title, both defaulting to "1", into a Bundle under the
 * keys listId and listTitle.
 */
package stickers.lol.async

import android.os.Bundle
import androidx.navigation.NavDirections

data class ActionCatsFragmentToPacksPagingFragment(
    val listId: String = "1",
    val listTitle: String = "1"
) : NavDirections {
    override val actionId: Int
        get() = stickers.lol.R.id.action_catsFragment_to_packsPagingFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        result.putString("listId", this.listId)
        result.putString("listTitle", this.listTitle)
        return result
    }
}
