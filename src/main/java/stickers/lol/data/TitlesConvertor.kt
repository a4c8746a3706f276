/*
 * Gives Room a pair of TypeConverters that store a List<JSONObject> column as a Gson JSON string
 * and read it back. A null column is read back as an empty list.
 */
package stickers.lol.data

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONObject

object TitlesConvertor {
    var gson = Gson()
    @TypeConverter
    fun StringListToString(someObjects: List<JSONObject>): String {
        return gson.toJson(someObjects)
    }
    @TypeConverter
    fun stringToStringList(data: String?): List<JSONObject> {
        if (data == null) {
            return emptyList()
        }
        val listType = object : TypeToken<List<JSONObject>>() {}.type
        return gson.fromJson(data, listType)
    }
}
