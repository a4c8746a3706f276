/*
 * Loads an image through Fresco, replacing the controller with a new one for each uri and reusing
 * the old one. When the final image arrives, its width over height becomes the view's aspect ratio
 * and the listener hears success. A failure passes the throwable on instead. Each loadImage and
 * setImageUri overload ends in the same load.
 */
package stickers.lol.maker.views

import android.content.Context
import android.graphics.drawable.Animatable
import android.net.Uri
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * A Fresco image view that takes its aspect ratio from the loaded image (square until then), so
 * it can be laid out with one side wrap_content, and reports the end of each load.
 */
open class DrawImageDraweeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SimpleDraweeView(context, attrs) {

    fun interface LoadImageListener {
        fun onLoaded(success: Boolean, error: Throwable?)
    }

    private var loadImageListener: LoadImageListener? = null
    /**
     * The uri most recently requested, set before loading starts, so it may name an image still
     * loading or one that failed.
     */
    var imageUri: Uri? = null
        private set

    init {
        // Square until the first image reports its size.
        aspectRatio = 1f
    }

    fun setLoadImageListener(listener: LoadImageListener?) {
        loadImageListener = listener
    }

    fun loadImage(uri: Uri?, context: Context?) = load(uri)

    fun loadImage(uri: Uri?, fragment: Fragment) = load(uri)

    fun setImageUri(uri: Uri?, context: Context?) = load(uri)

    fun setImageUri(uri: Uri?, fragment: Fragment) = load(uri)

    private fun load(uri: Uri?) {
        imageUri = uri
        // setOldController lets Fresco reuse the current controller rather than build a new
        // hierarchy.
        controller = Fresco.newDraweeControllerBuilder()
            .setUri(uri)
            .setOldController(controller)
            .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // A missing or zero size keeps the previous ratio. For example, an 800×400
                    // image gives 2.0, so the view is half as tall as it is wide.
                    if (imageInfo != null && imageInfo.width > 0 && imageInfo.height > 0) {
                        aspectRatio = imageInfo.width.toFloat() / imageInfo.height
                    }
                    // Reported as success even when the size could not be used.
                    loadImageListener?.onLoaded(true, null)
                }

                override fun onFailure(id: String, throwable: Throwable) {
                    loadImageListener?.onLoaded(false, throwable)
                }
            })
            .build()
    }
}
