/*
 * Navigation arguments for a packs list, holding listId and listTitle, both defaulting to "1".
 * fromBundle rebuilds them from a Bundle.
 */
package stickers.lol.async

import android.os.Bundle
import androidx.navigation.NavArgs

data class PacksFragmentArgs(
        val listId: String = "1",
        val listTitle: String = "1"
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PacksFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = PacksFragmentArgs::class.java.classLoader
            var listId: String = "1"
            // A missing key keeps the default "1". A key that is present but holds null throws
            // IllegalArgumentException instead of falling back to the default.
            if (bundle.containsKey("listId")) {
                listId = bundle.getString("listId")
                    ?: throw IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value.")
            }
            var listTitle: String = "1"
            if (bundle.containsKey("listTitle")) {
                listTitle = bundle.getString("listTitle")
                    ?: throw IllegalArgumentException("Argument \"listTitle\" is marked as non-null but was passed a null value.")
            }

            return PacksFragmentArgs(listId, listTitle)
        }
    }
}
