/*
 * Shows a mixed list of drawing options, with image, color and blur entries each in its own row
 * type. getItemViewType maps each item to a type number. onCreateViewHolder inflates a row for
 * that number, and onBindViewHolder casts the holder and item to the matching classes, so the
 * three methods must stay in step. DrawItemDiffCallback compares list updates. When a payload
 * arrives, only the holder's bind runs again and the icon is not reloaded.
 */
package adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.R
import stickers.lol.data.RecyclerItem
import holders.DrawBlurViewHolder
import holders.DrawColorViewHolder
import holders.DrawImageViewHolder
import listeners.OnItemClickListener
import stickers.lol.maker.models.DrawBlurModel
import stickers.lol.maker.models.DrawColorModel
import stickers.lol.maker.models.DrawImageModel

class DrawItemAdapter : ListAdapter<RecyclerItem, RecyclerView.ViewHolder>(DrawItemDiffCallback())
{
    /**
     * Every holder receives this listener when it is created, so it must be assigned before the
     * first row is created; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var onItemClickListener :OnItemClickListener
    override fun getItemViewType(position: Int) :Int
    {
        val item = getItem(position)
        // DrawImageModel gives 1 and DrawColorModel gives 2; every other RecyclerItem gives 3,
        // which the bind step treats as a DrawBlurModel.
        return when (item)
        {
            is DrawImageModel -> 1
            is DrawColorModel -> 2
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val item = getItem(position)
        // These cases must match the numbers used in getItemViewType and onCreateViewHolder,
        // because the casts below assume the holder and item classes that go with each number.
        when (getItemViewType(position))
        {
        1 ->
            {

                val imageViewHolder = holder as DrawImageViewHolder
                val imageItem = item as DrawImageModel
                imageViewHolder.model = imageItem
                // The icon URI uses the asset scheme, with the string form of iconUri as its path.
                val imageUri = Uri.Builder().scheme("asset").path(imageViewHolder.model.iconUri.toString()).build()
                imageViewHolder.icon.setImageURI(imageUri)
                imageViewHolder.bind(imageItem)
            }
        2 ->
            {
                val appHolder = holder as DrawColorViewHolder
                val colorItem = item as DrawColorModel
                appHolder.model = colorItem
                // Color rows use the res scheme, with the string form of the model's icon as the
                // path.
                val uri = Uri.Builder().scheme("res").path(appHolder.model.icon.toString()).build()
                appHolder.icon.setImageURI(uri)


                appHolder.bind(colorItem)
            }
            3 ->
            {
                // Type 3 is the fallback type, so an item that is not a DrawBlurModel would fail
                // this cast with a ClassCastException.
                val appHolder = holder as DrawBlurViewHolder
                val colorItem = item as DrawBlurModel
                appHolder.model = colorItem
                val uri = Uri.Builder().scheme("res").path(appHolder.model.icon.toString()).build()
                appHolder.icon.setImageURI(uri)


                appHolder.bind(colorItem)
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder
    {

        // An unknown view type gives null, and the !! after the when then throws a
        // NullPointerException.
        return when(viewType)
        {

            1 ->
        {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.draw_row_image, parent, false)
            return DrawImageViewHolder(view, onItemClickListener)
        }
            2 ->
            {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.draw_row_color, parent, false)
                return DrawColorViewHolder(view, onItemClickListener)
            }
            3 ->
            {
                // Blur rows inflate the same layout as color rows; only the holder class differs.
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.draw_row_color, parent, false)
                return DrawBlurViewHolder(view, onItemClickListener)
            }
            else -> null
        }!!

    }

    /**
     * Makes ListAdapter's protected getItem public so code outside the adapter can read an item by
     * position.
     */
    public override fun getItem(position :Int) :RecyclerItem { return super.getItem(position) }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload, the full bind runs and reloads the icon as well as the other fields.
        if (payloads.isNullOrEmpty())
        {
            onBindViewHolder(holder, position)
            return
        }

        // A holder that has no position has no item to read, so the partial bind stops here.
        if (position == RecyclerView.NO_POSITION) return
        val item = getItem(position)
        // A partial bind only calls bind, so the icon set by the last full bind stays in place.
        if (item is DrawImageModel) { (holder as DrawImageViewHolder).bind(item) }
        if (item is DrawColorModel) { (holder as DrawColorViewHolder).bind(item) }
        if (item is DrawBlurModel) { (holder as DrawBlurViewHolder).bind(item) }
    }

}
