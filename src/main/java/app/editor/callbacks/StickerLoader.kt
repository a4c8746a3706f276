/*
 * Adds sticker content to the editor and builds the sticker pager. `load` reads sticker
 * collections through the fragment's database and builds an `EditorPagerAdapter` with two pick
 * callbacks. It puts an extra entry at the front of the list, then on the main thread installs the
 * adapter and rebuilds the tab mediator. `PhotoStickerCallback` turns a picked URI string into a
 * sticker view and passes it to `editor.addView`. `EmojiStickerCallback` reads the string as a
 * resource id, loads it through Fresco, adds the view centered itself and notifies the editor
 * listener. `StickerDrawableListener` runs `StickerTabButtonSetup` on the main thread once Glide
 * delivers a drawable.
 */
package app.editor.callbacks

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.google.android.material.tabs.TabLayoutMediator
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.db.StickersAppDatabase
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.models.StickersCollection
import stickers.lol.maker.models.ViewType
import adapters.EditorPagerAdapter
import listeners.EmojiPickListener
import listeners.ImagePickListener
import stickers.lol.maker.tabs.TabConfigurator
import utils.FileUtils
import photoeditor.ImageFlipClickListener
import photoeditor.ImageLoadListener
import photoeditor.PhotoSelectClickListener
import photoeditor.SimpleImageFlipClickListener
import photoeditor.StickerTouchListener
import photoeditor.ViewBorderToggleCallback
import photoeditor.ViewFrontCallback
import stickers.lol.maker.views.DrawImageDraweeView

/**
 * Loads sticker collections from database and sets up sticker pager.
 */
class StickerLoader {

    suspend fun load(fragment: EditorFragment) {
        try {
            fragment.database.stickerDao()!!
                .addPackIfMissing("pride")
            fragment.database.stickerDao()!!
                .addPackIfMissing("photo.editor.photoeditor.photoeditorpro.love_wins")

            // A null result skips the pager setup entirely, but the adapter below is still created
            // and stored.
            val sleeStickers =
                fragment.database.stickerDao()
                    ?.getStickerCollections()

            // A new adapter replaces any earlier one on each load. Items chosen in it reach the
            // two callbacks defined below.
            fragment.bgAdapter = EditorPagerAdapter(fragment)
            fragment.bgAdapter!!.packListener = PhotoStickerCallback(fragment)
            fragment.bgAdapter!!.stickerListener = EmojiStickerCallback(fragment)

            if (sleeStickers != null) {
                // The DAO result is copied into a mutable list so an entry can be inserted without
                // altering it.
                val pack = ArrayList<StickersCollection>()
                pack.addAll(sleeStickers)
                // Inserting at index 0 shifts every stored collection by one. For example, three
                // stored collections give four pages, and the stored ones sit at positions 1 to 3.
                pack.add(
                    0, StickersCollection(
                        1, 1, 1, 3, 1, 1, 1, 1, 1.0, true,
                        true, false, 0, "", "0", "", "", "",
                        "", "", "", "", emptyList(),
                        emptyList(),
                        emptyList(), "", Date()
                    )
                )
                fragment.bgAdapter!!.stickerCollections = pack

                // Setting the adapter and changing tabs touch views, so this block must run on the
                // main thread even when `load` is called from a background dispatcher.
                withContext(Dispatchers.Main) {
                    fragment.binding!!.stickersPager.setAdapter(fragment.bgAdapter)
                    fragment.binding!!.stickersTabLayout.removeAllTabs()

                    // The old mediator is detached first so it stops listening to the pager and
                    // does not add tabs alongside the new one.
                    if (fragment.borderTabMediator != null) {
                        fragment.borderTabMediator!!.detach()
                    }

                    fragment.borderTabMediator = TabLayoutMediator(
                        fragment.binding!!.stickersTabLayout,
                        fragment.binding!!.stickersPager,
                        TabConfigurator(fragment)
                    )
                    fragment.borderTabMediator?.attach()
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * `data` is a URI string for the picked image.
     */
    class PhotoStickerCallback(val fragment: EditorFragment) :
        ImagePickListener {
        override fun onImagePicked(data: String) {
            // Controls on the current selection are reset before the new sticker is added.
            fragment.photoEditorHelper?.resetControls()
            val mImageUri: Uri? = Uri.parse(data)
            // The content resolver comes from the fragment's context and is null if the fragment
            // has no context. This step runs even when the editor helper below is missing.
            FileUtils.takePersistableUri(
                fragment.context?.contentResolver,
                mImageUri
            )

            val editor = fragment.photoEditorHelper
            if (editor != null) {
                val desiredImage: Uri? = Uri.parse(data)

                // The view is inflated with no parent, and `editor.addView` decides where it goes.
                val view: View = editor.inflater.inflate(R.layout.editor_photo_view, null)

                val imageView =
                    view.findViewById<DrawImageDraweeView>(R.id.imgPhotoEditorSticker)
                val imgClose = view.findViewById<ImageView>(R.id.imgPhotoEditorClose)
                val imgEdit = view.findViewById<ImageView>(R.id.imgPhotoEditorEdit)
                val imgDrag = view.findViewById<ImageView>(R.id.imgPhotoEditorDrag)
                val imgBorder =
                    view.findViewById<View>(R.id.frmBorder)

                // The load listener receives the whole sticker view, not just the image. A fade of
                // 0 shows the image as soon as it loads.
                imageView.setLoadImageListener(ImageLoadListener(view))
                imageView.hierarchy.setFadeDuration(0)

                imageView.setImageUri(desiredImage, editor.context)

                // This converts 30dp to pixels as a float. For example, density 3.0 gives 30 × 3.0
                // + 0.5 = 90.5f.
                val pxl = (30 * editor.context.resources.displayMetrics.density + 0.5f)

                val tl = StickerTouchListener(pxl)
                tl.context = editor.context

                val mTouchSlop = ViewConfiguration.get(editor.context).scaledTouchSlop

                // A tap goes to the border toggle for this view, a drag to `ViewFrontCallback`,
                // and scrolling to the editor's shared scroll listener.
                tl.tapListener = ViewBorderToggleCallback(editor, view)
                tl.dragListener = ViewFrontCallback()
                tl.scrollListener = editor.scrollListener
                view.setOnTouchListener(tl)

                // The edit button flips the sticker image.
                imgEdit.setOnClickListener(ImageFlipClickListener(imageView))
                editor.addView(view, ViewType.STICKER)
            }
        }
    }

    class EmojiStickerCallback(val fragment: EditorFragment) :
        EmojiPickListener {
        /**
         * `data` must be a decimal resource id. `toInt` throws `NumberFormatException` for
         * anything else, and nothing here catches it.
         */
        override fun onEmojiPicked(data: String) {
            fragment.photoEditorHelper?.resetControls()
            val editor = fragment.photoEditorHelper
            if (editor != null) {
                val desiredImage = data.toInt()

                val view: View = editor.inflater.inflate(R.layout.editor_emoji_image_view, null)

                val stickerImageView =
                    view.findViewById<SimpleDraweeView>(R.id.imgPhotoEditorSticker)
                stickerImageView.hierarchy.setFadeDuration(0)
                // This builds a `res` scheme URI whose path is the resource id, so Fresco loads
                // the image from the app's own resources.
                stickerImageView.setImageRequest(
                    ImageRequestBuilder.newBuilderWithSource(
                        Uri.Builder()
                            .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                            .path(desiredImage.toString())
                            .build()
                    ).build()
                )

                val pxl = (30 * editor.context.resources.displayMetrics.density + 0.5f)

                val tl = StickerTouchListener(pxl)
                tl.context = editor.context

                val mTouchSlop = ViewConfiguration.get(editor.context).scaledTouchSlop

                tl.tapListener = ViewBorderToggleCallback(editor, view)
                tl.dragListener = ViewFrontCallback()
                tl.scrollListener = editor.scrollListener
                view.setOnTouchListener(tl)

                // The view with the close id is stored as `editView` and opens photo selection.
                // The view with the edit id flips the image.
                val editView: ImageView = view.findViewById(R.id.imgPhotoEditorClose)
                val editTransparenView: ImageView = view.findViewById(R.id.imgPhotoEditorEdit)

                editTransparenView.setOnClickListener(SimpleImageFlipClickListener(stickerImageView))
                editView.setOnClickListener(
                    PhotoSelectClickListener(
                        editor,
                        view
                    )
                )

                val viewType = ViewType.BRUSH_DRAWING
                // Unlike the photo callback, this view is added straight into `photoEditorView` at
                // wrap_content size, centered in the parent.
                val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
                )
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
                editor.photoEditorView.addView(view, params)
                // The view is recorded in `addedViews` before the listener is told, and the
                // listener is called only when one is set.
                editor.addedViews.add(view)
                val listener = editor.listener
                if (listener != null) {
                    editor.addedViews.size
                    listener.onViewAdded()
                }
            }
        }
    }

    /**
     * `index` is passed on to `StickerTabButtonSetup` with the loaded drawable.
     */
    class StickerDrawableListener(
        val fragment: EditorFragment,
        val inflater: LayoutInflater,
        val index: Int
    ) : RequestListener<Drawable> {

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            try {
                // A null binding means the fragment's view is gone, so no setup is scheduled. The
                // launch is tied to the view lifecycle, so it is cancelled if the view is
                // destroyed before it runs.
                if (fragment.binding != null) {
                    fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                        StickerTabButtonSetup(inflater, resource, index, fragment).run()
                    }
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
            // Returning false lets Glide still deliver the drawable to its target as usual.
            return false
        }

        /**
         * Returning false leaves failure handling to Glide's default behavior.
         */
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean = false
    }
}
