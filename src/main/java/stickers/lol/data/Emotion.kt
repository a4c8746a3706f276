package stickers.lol.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the lower-case JSON keys onto these capitalised properties. Image is "0" when the
 * key is absent.
 */
@Entity(tableName = "Emotion")
data class Emotion(@SerializedName("id")
                @PrimaryKey val Id:Int,
                @SerializedName("title")
                val Title:String,
                @SerializedName("image")
               var Image:String="0",
                @SerializedName("showOrder")
                val ShowOrder:Int):RecyclerItem {
    override val genreIds: List<Int>
        get() = TODO("Not yet implemented")

}
