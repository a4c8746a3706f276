/*
 * Fills a pack-details screen from a nullable StickerPack, passed in as a plain function callback.
 * A missing pack or one with no stickers sends the user back. Otherwise it loads the tray image,
 * sets the name, publisher and animated badge, and attaches an observer of the sticker list to the
 * fragment's current view lifecycle.
 */
package stickers.lol.frg

import android.view.View
import androidx.navigation.fragment.findNavController
import loader.StickerPackLoader
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import stickers.lol.async.showPackStickers
import stickers.lol.data.GlideApp
import stickers.lol.data.StickerPack

class PackDetailsUpdater(private val myPackDetailsFragment: MyPackDetailsFragment) :
    (StickerPack?) -> Unit {
    /**
     * Holds the view lifecycle owner that already has the stickers observer, so repeated calls do
     * not stack observers; a recreated view brings a new owner and gets one fresh registration.
     */
    private var observedOwner: LifecycleOwner? = null

    override fun invoke(stickerPack: StickerPack?) {
        // A null pack or a stickersCount of zero leaves nothing to show, so the screen pops back
        // and no binding is touched.
        if (stickerPack == null || stickerPack.stickersCount == 0L) {
            myPackDetailsFragment.findNavController().navigateUp()
            return
        }
        StickerPackLoader.getStickerUri(stickerPack.identifier, "tray.webp")
        // Both the memory and disk caches are bypassed, so the tray image is downloaded from
        // trayImageUrl again on every call.
        GlideApp.with(myPackDetailsFragment)
            .load(stickerPack.trayImageUrl).skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .into(myPackDetailsFragment.binding!!.trayImage)
        myPackDetailsFragment.binding!!.name.setText(stickerPack.name)
        myPackDetailsFragment.binding!!.publisher.setText(stickerPack.publisher)
        myPackDetailsFragment.binding!!.name.setText(stickerPack.name)
        myPackDetailsFragment.binding!!.publisher.setText(stickerPack.publisher)
        if (stickerPack.animated) {
            myPackDetailsFragment.binding!!.animatedIndicator.visibility = View.VISIBLE
        } else {
            myPackDetailsFragment.binding!!.animatedIndicator.visibility = View.GONE
        }
        if (observedOwner !== myPackDetailsFragment.viewLifecycleOwner) {
            observedOwner = myPackDetailsFragment.viewLifecycleOwner
            myPackDetailsFragment.stickersViewModel.myStickers.observe(
                myPackDetailsFragment.viewLifecycleOwner,
                Observer { myPackDetailsFragment.showPackStickers(it) }
            )
        }
    }
}
