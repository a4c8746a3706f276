package adapters

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat
import java.io.Serializable

/**
 * A font of the editor's catalogue: its font resource and the string resource of its name.
 */
data class FontStyle(val font: Int, val fontText: Int) : Serializable {
    fun getFont(context: Context): Typeface? = ResourcesCompat.getFont(context, font)
}
