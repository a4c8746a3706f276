/*
 * Fills a sticker pack screen for one collection. If the collection is already downloaded, it
 * hands off to StickerPackFragment.loadDownloadedStickers; otherwise it shows the collection's
 * first sample image with Glide. load suspends because it reads the collection from the database.
 * The UI work is launched on the main dispatcher in the fragment's view lifecycle scope, so it is
 * cancelled if the view is destroyed first.
 */
package app.editor.callbacks

import android.graphics.drawable.Drawable
import android.view.View
import androidx.appcompat.widget.g2
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import i4.l_2
import i4.r
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import stickers.lol.maker.models.StickersCollection
import x4.h_2
import x4.i_2

internal class SampleImageLoader(private val collectionId: String?, private val fragment: StickerPackFragment) {
    suspend fun load() {
        var collection: StickersCollection? = null
        // A null id skips the lookup, so collection stays null and load does nothing; a null
        // stickerDao has the same effect.
        if (collectionId != null) {
            collection = fragment.database.value.stickerDao()?.getCollectionById(collectionId)
        }
        if (collection?.isDownloaded == true) {
            StickerPackFragment.loadDownloadedStickers(fragment)
        } else if (collection != null) {
            val sampleImages = collection.sampleImages
            // With no sample images there is nothing to show, so the views are left unchanged.
            if (sampleImages == null || sampleImages.isEmpty()) return
            val sampleImage = sampleImages[0]
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val binding = fragment.binding
                binding!!.sampleImage.visibility = View.VISIBLE
                // The load string is g2.f applied to rootUrl with the sample image name appended,
                // and the request's disk cache strategy is set before loading.
                Glide.with(fragment).load(
                    g2.f(collection!!.rootUrl)
                        .append(sampleImage)
                        .toString()
                ).apply(i_2().diskCacheStrategy(l_2.c)).addListener(object : h_2<Drawable> {
                    // When this callback receives the drawable, the loading progress is hidden and
                    // the placeholder is shown.
                    override fun a(resource: Drawable?) {
                        val binding = fragment.binding
                        binding!!.loadingProgress.visibility = View.GONE
                        binding.placeholder.visibility = View.VISIBLE
                    }

                    override fun b(e: r?) {}
                }).into(binding.sampleImage)
            }
        }
    }
}
