/*
 * Shows TextSticker items in a RecyclerView with two row layouts, chosen by whether an item's ID
 * is "0". ListAdapter diffs each submitted list with TextStickerDiffCallback. onCreateViewHolder
 * inflates the layout that getItemViewType picked, and onBindViewHolder fills in the lock icon,
 * click handling, image and background. setOnItemClick must be called before the first row is
 * created, because onCreateViewHolder reads the lateinit listener.
 */
package stickers.lol.data

import adapters.TextStickerViewHolder
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import listeners.OnItemClickListener
import stickers.lol.async.FragmentClickListener
import stickers.lol.util.Actions
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import stickers.lol.R

class TextStickersAdapter : ListAdapter<TextSticker, RecyclerView.ViewHolder>(TextStickerDiffCallback()) {
    lateinit var onItemClickListener: OnItemClickListener

    override fun getItemViewType(position: Int): Int {
        val current = getItem(position)
        // ID "0" maps to type 1 (the add_text_sticker_item layout), and every other ID maps to
        // type 2.
        return if (current.ID == "0") {
            1
        } else{
            2
        }
    }
    fun setOnItemClick(listener: OnItemClickListener){
        this.onItemClickListener = listener
    }
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val sticker = getItem(position)

        val viewHolder = holder as TextStickerViewHolder
        val image = viewHolder.image
        try {
            viewHolder.sticker = sticker
            val locked = sticker.isLocked
            val lock = viewHolder.lock
            // Only a true isLocked shows the lock icon, and any other value hides it, so a
            // recycled row never keeps the previous item's lock.
            if (locked == true)
                lock.visibility = View.VISIBLE
            else
                lock.visibility = View.GONE

            // A new click listener is set on every bind, which replaces the one a recycled holder
            // had for its earlier item.
            viewHolder.itemView.setOnClickListener(FragmentClickListener(viewHolder, 13))
            // The "0" row returns here, so it gets no image request and no background colour.
            if (viewHolder.sticker.ID == "0") return

            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(viewHolder.sticker.demoUri)).build()
            val controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(image.controller)
                .build()
            image.controller = controller

            val background = viewHolder.background
            // A null bgColor or a string parseColor cannot read throws, and the catch below only
            // prints it, so the row keeps its earlier background.
            background.setBackgroundColor(Color.parseColor(viewHolder.sticker.bgColor!!))
        }catch (ex: Exception){
            ex.printStackTrace()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null

        when (viewType) {
            1 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.add_text_sticker_item, parent, false)
                viewHolder = TextStickerViewHolder(v,onItemClickListener)
            }
            2 -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.text_sticker_item, parent, false)
                viewHolder = TextStickerViewHolder(v,onItemClickListener)
            }
        }
        // getItemViewType returns only 1 or 2, so one branch always sets viewHolder, and any other
        // type would make !! throw.
        return viewHolder!!

    }

    /**
     * Makes ListAdapter's protected getItem public without changing what it returns.
     */
    public override fun getItem(position: Int): TextSticker {
        return super.getItem(position)
    }
}
