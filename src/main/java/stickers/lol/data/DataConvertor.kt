/*
 * Converts between Date, epoch-millisecond Long and formatted date text, and between string lists
 * and JSON text through one Gson instance.
 */
package stickers.lol.data

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class DataConvertor {
    var gson = Gson()

    fun fromString(value: String?): Date? {
        if ( value != null) {
            // The pattern uses the default locale, so month names like "Jan" parse only under a
            // matching locale; a new formatter per call avoids sharing a SimpleDateFormat, which
            // is not thread-safe.
            val format: DateFormat = SimpleDateFormat("MMM dd, yyyy HH:mm:ss")
            try {
                return format.parse(value)
            } catch (e: ParseException) {
                // an unparseable value yields null
            }

        }
        return null
    }

    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }

    fun fromTimestamp(value: Long?): Date? {
        return if (value == null) null else Date(value)
    }

    fun stringListToString(someObjects: List<String?>?): String = gson.toJson(someObjects)

    /**
     * Null input gives an empty list; the TypeToken carries the generic List<String> type that
     * Gson needs at runtime.
     */
    fun stringToStringList(data: String?): List<String>{
        if (data == null) {
            return emptyList()
        }
        val listType: Type = object : TypeToken<List<String?>?>() {}.type
        return gson.fromJson(data, listType)
    }
}
