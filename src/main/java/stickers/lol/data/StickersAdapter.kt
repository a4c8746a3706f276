/*
 * Feeds a RecyclerView a mixed list of stickers, title rows, blank spacers and an add-sticker
 * tile. Each item maps to a view type code, and onCreateViewHolder and both onBindViewHolder
 * overloads switch on that code. onItemClickListener must be set before the first sticker or
 * add-sticker holder is created. setMem picks Glide RequestOptions from a memory figure, and every
 * full bind applies them to the sticker image load. A bind with payloads only refreshes the
 * favorite button of sticker rows and rebinds title and blank rows; an empty payload list falls
 * through to the full bind.
 */
package stickers.lol.data

import app.ui.adapters.BlankViewHolder
import app.ui.adapters.ItemClickViewHolder
import app.ui.adapters.StickerActionListener
import app.ui.adapters.StickerGridViewHolder
import app.ui.adapters.TitleViewHolder
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.gif.GifDrawable as AnimatedDrawable
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation as AnimatedDrawableTransformation
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R

class StickersAdapter(
    frg: Fragment,
) :
    ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(StickerDiffCallback()) {
    /**
     * Read in onCreateViewHolder for view types 1 and 4, so it throws
     * UninitializedPropertyAccessException if those rows are created before it is assigned.
     */
    lateinit var onItemClickListener: OnItemClickListener
    /**
     * Passed to each StickerGridViewHolder and used there as the Glide lifecycle owner for image
     * loads.
     */
    var f: Fragment = frg
    /**
     * Has no size override until setMem replaces it. Holders read the current value at each full
     * bind.
     */
    var requestOptions: RequestOptions =  RequestOptions()

    /**
     * Read at every full bind; MY_MAIN hides the favorite button, so a change only shows on rows
     * that are bound again.
     */
    var listType = StickerCategory.CAT


    /**
     * Codes are 1 for a sticker, 2 for a title, 3 for a blank and 4 for the add tile. A sticker
     * counts as the add tile only when id is 0 and isAddSticker is true; any other sticker is type
     * 1. Unknown item kinds get 0.
     */
    override fun getItemViewType(position: Int): Int {

            val item = getItem(position)
            return when {
                item is Sticker -> if (item.id == 0 && item.isAddSticker) 4 else 1
                item is TitleModel -> 2
                item is BlankModel -> 3
                else -> 0
            }

    }

    /**
     * Widened to public so code outside the adapter can read the item at a position.
     */
    public override fun getItem(position: Int): RecyclerItem {
        return super.getItem(position)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // A holder already detached from the adapter gets no partial update.
            if (position == RecyclerView.NO_POSITION) return
            val currentItem = getItem(position)

            // Types 4 and 0 have no branch here, so a payload bind leaves them unchanged.
            when (getItemViewType(position)) {
                1 -> {
                    val stickerHolder = holder as StickerGridViewHolder
                    val item = currentItem as Sticker
                        stickerHolder.favoriteButton.apply {
                             // A failure while refreshing the button is swallowed and leaves the
                             // button as it was.
                             try {

                                // The listener is rebuilt with the current item so a click acts on
                                // the updated sticker, not on the one from the last full bind.
                                setOnClickListener(
                                    StickerActionListener(
                                        1,
                                        item,
                                        stickerHolder
                                    )
                                )
                                if (item.isFavorite) setImageResource(R.drawable.heart) else setImageResource(
                                    R.drawable.cards_heart_outline)
                            } catch (e: Exception) {
                            }
                    }

                }

                3 -> {
                    val blankHolder = holder as BlankViewHolder
                    val item = currentItem as BlankModel
                    blankHolder.bind(item)

                }

                2 -> {
                    val titleHolder = holder as TitleViewHolder
                    val item = currentItem as TitleModel
                    titleHolder.bind(item)

                }

            }
        }

    }
    /**
     * View type 0, or any unlisted code, gives null, and the trailing !! turns that into a
     * NullPointerException.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        return when (viewType) {

            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sticker_item, parent, false)
                StickerGridViewHolder(view, onItemClickListener, f)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.title_item, parent, false)
                TitleViewHolder(view)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.blank_view, parent, false)
                BlankViewHolder(view)
            }
            4 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.add_sticker, parent, false)
                ItemClickViewHolder(view, onItemClickListener)
            }
            else -> null

        }!!
    }

    /**
     * Example: mem 3000 is above 2548 and at most 4096, so memSize is 6.0. imageSize is
     * 512*512*4/1048576 = 1.0, which is below 6.0, so the options get no size override.
     */
    fun setMem(mem: Long) {

        // Thresholds: up to 1024 gives 2.0, up to 2548 gives 3.0, up to 4096 gives 6.0, up to 6144
        // gives 8.0, and above that gives 12.0.
        val memSize:Double =
            if (mem <= 1024L) 2.0 else if (mem <= 2048L + 500L) 3.0 else if (mem <= 4096L) 6.0 else if (mem <= 6144L) 8.0 else 12.0

        // decoded size of one image in MB at 4 bytes per pixel
        val imageSize = (imageW * imageH).toDouble() * 4.0 / 1048576.0

        // Each step compares imageSize with a larger multiple of memSize and divides both sides by
        // a larger factor. For example, between 2 and 4 times memSize the load is 128x128, and
        // beyond 12 times it is 32x32.
        requestOptions = if (imageSize < memSize) {
            RequestOptions()
        } else if (imageSize < 2.0 * memSize) {
            RequestOptions()
                .override(imageW / 2, imageH / 2)

        } else if (imageSize < 4.0 * memSize) {
            RequestOptions()
                .override(imageW / 4, imageH / 4)
        } else if (imageSize < 6.0 * memSize) {
            RequestOptions()
                .override(imageW / 6, imageH / 6)
        } else if (imageSize < 8.0 * memSize) {
            RequestOptions()
                .override(imageW / 8, imageH / 8)
        } else if (imageSize < 10.0 * memSize) {
            RequestOptions()
                .override(imageW / 10, imageH / 10)
        } else if (imageSize < 12.0 * memSize) {
            RequestOptions()
                .override(imageW / 12, imageH / 12)
        } else {
            RequestOptions()
                .override(imageW / 16, imageH / 16)
        }

    }
    companion object {
        /**
         * Decoded image width and height that setMem assumes when estimating memory per sticker.
         */
        private const val imageW = 512
        private const val imageH = 512
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentItem = getItem(position)

        when (getItemViewType(position)) {
            1 -> {
                val stickerHolder = holder as StickerGridViewHolder
                val item = currentItem as Sticker
                val category: StickerCategory = listType
                stickerHolder.apply {

                    // Any exception while setting up the row shows the error image, and the
                    // animation step below still runs.
                    try {
                        val isMyMain = category == StickerCategory.MY_MAIN

                        favoriteButton.apply {

                            if (isMyMain) setVisibility(View.INVISIBLE)


                            setOnClickListener(
                                StickerActionListener(
                                    1,
                                    item,
                                    stickerHolder
                                )
                            )
                            if (item.isFavorite) setImageResource(R.drawable.heart) else setImageResource(
                                R.drawable.cards_heart_outline)
                        }


                        val packageName =
                            itemView.context.applicationInfo.processName
                        val packageId = itemView.context.applicationInfo.packageName
                        val release = Build.VERSION.RELEASE
                        val manufacturer = Build.MODEL
                        // A null fileUri throws here and lands in the catch below, which shows the
                        // error image.
                        val imgUri = item.fileUri!!
                        var imgUriB = item.fileUri!!
                        // switch to the other host as the fallback source
                        imgUriB = if (imgUriB.contains("primary-host.example")) {
                            imgUriB.replace("https://files.primary-host.example", "https://mirror-host.example")
                        } else if (imgUriB.contains("mirror-host.example")) {
                            imgUriB.replace("https://mirror-host.example", "https://files.primary-host.example")
                        } else {
                            imgUriB
                        }


                        val glideUrl = imgUri
                        val glideUrlB = imgUriB

                        // Both branches build the same chain. The primary URL loads first; if it
                        // fails, the error() request tries the switched host with the same
                        // options; if that also fails, load_error is shown.
                        if (item.animated) {

                            // optionalTransform applies the animated-drawable transformation only
                            // when the decoded result is that drawable type and leaves still
                            // images untouched.
                            GlideApp.with(fragment).load(glideUrl)
                                .error(
                                    Glide.with(fragment).load(glideUrlB)
                                        .apply(requestOptions)
                                        .optionalTransform(
                                            AnimatedDrawable::class.java,
                                            AnimatedDrawableTransformation(loaderFactory)
                                        )
                                        .error(R.drawable.load_error)
                                )
                                .apply(requestOptions)
                                .optionalTransform(
                                    AnimatedDrawable::class.java,
                                    AnimatedDrawableTransformation(loaderFactory)
                                )
                                .into(stickerImageView)
                        } else {
                            val imageUrlB =
                                item.fileUri!!
                                    .replace("/s/", "/p/")
                            val request = GlideApp.with(fragment).load(glideUrl)
                                .error(
                                    Glide.with(fragment).load(glideUrlB).apply(requestOptions)
                                        .optionalTransform(
                                            AnimatedDrawable::class.java,
                                            AnimatedDrawableTransformation(loaderFactory)
                                        )
                                        .error(

                                            R.drawable.load_error
                                        )
                                )
                                .apply(requestOptions)
                                .optionalTransform(
                                    AnimatedDrawable::class.java,
                                    AnimatedDrawableTransformation(loaderFactory)
                                )
                            item.fileUri!!.contains(itemView.context.getString(R.string.host2))
                            request.into(stickerImageView)
                        }
                    } catch (e: Exception) {
                        // Clearing cancels any pending load so that it cannot later overwrite the
                        // error image. The inner try keeps a failure here from skipping
                        // setImageResource.
                        try {
                            Glide.with(fragment).clear(stickerImageView)
                        } catch (ignored: Exception) {
                        }
                        stickerImageView.setImageResource(R.drawable.load_error)
                    }

                    // The scale animation plays only the first time the sticker is bound. The flag
                    // is reset on the item itself, so later binds of the same sticker show it
                    // without animating.
                    if (item.showWithAnimation) {
                        itemView.startAnimation(
                            AnimationUtils.loadAnimation(
                                itemView.context,
                                R.anim.smooth_scale
                            )
                        )
                        item.showWithAnimation = false

                    }


                }
            }

            // Blank and title rows delegate to their holders. The add tile, type 4, is not bound
            // here and keeps what ItemClickViewHolder set up at creation.
            3 -> {
                val blankHolder = holder as BlankViewHolder
                val item = currentItem as BlankModel
                blankHolder.bind(item)

            }

            2 -> {
                val titleHolder = holder as TitleViewHolder
                val item = currentItem as TitleModel
                titleHolder.bind(item)

            }

        }

    }

}
