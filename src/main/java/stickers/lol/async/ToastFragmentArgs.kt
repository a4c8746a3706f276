/*
 * Holds the arguments for a toast screen: an integer text value, a display duration and a text
 * string. fromBundle requires text_int; text_str defaults to "00" and duration to 1500. A text_str
 * key present with a null value throws instead of using the default. equals and hashCode cover all
 * three fields.
 */
package stickers.lol.async

import android.os.Bundle
import androidx.navigation.NavArgs

class ToastFragmentArgs(
    val textInt: Int, val duration: Long, val textStr: String
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ToastFragmentArgs
        if (textInt != other.textInt) return false
        if (textStr != other.textStr) return false
        if (duration != other.duration) return false
        return true
    }

    override fun hashCode(): Int {
        // textInt is already an Int, so it seeds the hash directly. Long.hashCode folds duration's
        // two 32-bit halves into one Int.
        var result = textInt
        result = 31 * result + textStr.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "ToastFragmentArgs(textInt=$textInt, textStr=$textStr, duration=$duration)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ToastFragmentArgs {
            bundle.classLoader = ToastFragmentArgs::class.java.classLoader
            val __textInt : Int
            // text_int has no default, so a bundle lacking it makes fromBundle throw
            // IllegalArgumentException. A stored 0 is accepted like any other value.
            if (bundle.containsKey("text_int")) {
                __textInt = bundle.getInt("text_int")
            } else {
                throw IllegalArgumentException("Required argument \"text_int\" is missing and does not have an android:defaultValue")
            }
            val __textStr : String
            if (bundle.containsKey("text_str")) {
                __textStr = bundle.getString("text_str") ?:
                        throw IllegalArgumentException("Argument \"text_str\" is marked as non-null but was passed a null value.")
            } else {
                __textStr = "00"
            }
            val __duration : Long
            // For example, a bundle holding only text_int = 5 yields textInt 5, duration 1500 and
            // textStr "00".
            if (bundle.containsKey("duration")) {
                __duration = bundle.getLong("duration")
            } else {
                __duration = 1500L
            }
            // The constructor order is textInt, duration, textStr, which differs from the order
            // the keys are read, so the arguments are passed in constructor order here.
            return ToastFragmentArgs(__textInt, __duration, __textStr)
        }
    }
}
