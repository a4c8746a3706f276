/*
 * Mutable pack record that Gson fills from JSON through the serialized names and that can be shown
 * as a list item with no genre ids. A second constructor rebuilds it from a Parcel.
 */
package stickers.lol.net

import android.os.Parcel
import com.google.gson.annotations.SerializedName
import stickers.lol.data.RecyclerItem

class StickersPacks() : RecyclerItem {

    @SerializedName("pack")
    var pack: String? = null

    @SerializedName("pack_desc")
    var pack_desc: String? = null

    @SerializedName("pack_label")
    var pack_label: String? = null

    @SerializedName("tray_image_file")
    var tray_image_file: String? = null

    @SerializedName("root_url")
    var root_url: String? = null

    @SerializedName("size")
    var size: String? = null

    /**
     * With no annotation, Gson matches this field by its own name.
     */
    var all_decorations: ArrayList<String>? = null

    /**
     * The fields are read in a fixed order, so whatever writes the Parcel must write the six
     * strings and then the list in this same order, or values shift into the wrong fields.
     */
    constructor(`in`: Parcel) : this() {
        pack = `in`.readString()
        pack_desc = `in`.readString()
        pack_label = `in`.readString()
        tray_image_file = `in`.readString()
        root_url = `in`.readString()
        size = `in`.readString()
        all_decorations = `in`.createStringArrayList()
    }

    override val genreIds: List<Int> get() {
        return emptyList()
    }
}
