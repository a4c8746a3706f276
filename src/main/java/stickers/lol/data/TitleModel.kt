/*
 * Holds one title row for a RecyclerItem list. Each stored field has a fixed JSON key set by
 * SerializedName, so Gson's keys stay the same even if a property is renamed. genreIds is always
 * an empty list for this type.
 */
package stickers.lol.data

import com.google.gson.annotations.SerializedName

class TitleModel(title: String, sub_title: String,sub_title2 : String,icon: String,clear:Boolean) : RecyclerItem {
    @SerializedName("title")
    var title: String
    @SerializedName("sub_title2")
    var sub_title2: String
    @SerializedName("sub_title")
    var sub_title: String
    @SerializedName("icon")
    var icon: String
    @SerializedName("clear")
    var clear: Boolean
    var showAnimate: Boolean = false
    override val genreIds: List<Int>
        get() = emptyList()

    init {
        this.title = title
        this.sub_title2 = ""
        this.sub_title = sub_title
        // Every "http:" in the icon string becomes "https:", so an icon given with http: is stored
        // as https:.
        this.icon = icon.replace("http:","https:")
        this.sub_title2 = sub_title2
        this.clear = clear
    }
}
