package stickers.lol.data

import serialization.JsonName

/**
 * JsonName maps the lower-case JSON keys onto these capitalised properties. Image is "0" when the
 * key is absent.
 */
data class Emotion(@JsonName("id")
                val Id:Int,
                @JsonName("title")
                val Title:String,
                @JsonName("image")
               var Image:String="0",
                @JsonName("showOrder")
                val ShowOrder:Int):RecyclerItem {
    override fun getGenreIds(): List<Int> {
        TODO("Not yet implemented")
    }

}
