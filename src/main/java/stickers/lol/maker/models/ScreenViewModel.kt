/*
 * Copies a view's current drawing into a new ARGB_8888 bitmap and publishes it through the
 * screenshot LiveData.
 */
package stickers.lol.maker.models

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Draws a view into a bitmap of its size and publishes it on screenshot.
 */
class ScreenViewModel : ViewModel() {
    private val mutableScreenshot = MutableLiveData<Bitmap>()
    val screenshot: LiveData<Bitmap>
        get() = mutableScreenshot

    fun takeScreenshot(view: View, context: Context? = null) {
        // Zero width or height is raised to 1, because createBitmap rejects zero sizes; a view not
        // yet laid out gives a 1×1 bitmap.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // setValue must be called on the main thread; observers receive only the latest bitmap.
        mutableScreenshot.value = bitmap
    }
}
