/*
 * Holds the list id and list title handed to a paging screen, both defaulting to "1", and rebuilds
 * them from a Bundle. fromBundle treats a missing key and a null value differently: a missing key
 * falls back to "1", while a key present with a null value throws IllegalArgumentException. equals
 * and hashCode compare both strings, so args with the same id and title are interchangeable.
 */
package stickers.lol.async

import android.os.Bundle
import androidx.navigation.NavArgs

class PacksPagingFragmentArgs(
    val listId: String = "1", val listTitle: String = "1"
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as PacksPagingFragmentArgs
        if (listId != other.listId) return false
        if (listTitle != other.listTitle) return false
        return true
    }

    override fun hashCode(): Int {
        var result = listId.hashCode()
        result = 31 * result + listTitle.hashCode()
        return result
    }

    override fun toString(): String {
        return "PacksPagingFragmentArgs(listId=$listId, listTitle=$listTitle)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PacksPagingFragmentArgs {
            // The class loader is set before any read, so values are unparcelled with this class's
            // loader.
            bundle.classLoader = PacksPagingFragmentArgs::class.java.classLoader
            val __listId : String
            // For example, a bundle holding only listId = "7" yields listId "7" and listTitle "1".
            // A bundle holding listId mapped to null throws instead of using the default.
            if (bundle.containsKey("listId")) {
                __listId = bundle.getString("listId") ?:
                        throw IllegalArgumentException("Argument \"listId\" is marked as non-null but was passed a null value.")
            } else {
                __listId = "1"
            }
            val __listTitle : String
            if (bundle.containsKey("listTitle")) {
                __listTitle = bundle.getString("listTitle") ?:
                        throw IllegalArgumentException("Argument \"listTitle\" is marked as non-null but was passed a null value.")
            } else {
                __listTitle = "1"
            }
            return PacksPagingFragmentArgs(__listId, __listTitle)
        }
    }
}
