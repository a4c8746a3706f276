package loaders

import android.content.Context
import org.json.JSONArray

/**
 * The brush packs the draw panel lists, from the asset brush/packs.json (packageID, spacing,
 * count, icon, thickness, enableRotate, enableScale, order and optional keys).
 */
object BrushPackLoader {
    @JvmStatic
    fun load(context: Context): JSONArray =
        JSONArray(context.assets.open("brush/packs.json").bufferedReader().use { it.readText() })
}
