/*
 * Mutable folder entry for RecyclerItem lists, and genreIds is always empty.
 */
package stickers.lol.data

import android.net.Uri

import java.util.ArrayList

class LocalFolderModel : RecyclerItem  {
    var name: String? = null
    var path: String? = null
    var uri: Uri? = null
    var showAdd: Boolean = true
    override val genreIds: List<Int> get() {
        return emptyList()
    }

    /**
     * This list instance never changes, and callers add to its contents.
     */
    val pictureContentList: ArrayList<LocalImageModel> = ArrayList()

 }
