/*
 * Tells ListAdapter how to compare old and new drawing items. Image items are matched by packId
 * and color items by icon. For a matched pair, only the selection and download flags count as
 * content. When a flag differs, the new item is returned as the payload, so DrawItemAdapter runs
 * its partial bind.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import stickers.lol.data.RecyclerItem
import stickers.lol.maker.models.DrawColorModel
import stickers.lol.maker.models.DrawImageModel

class DrawItemDiffCallback : DiffUtil.ItemCallback<RecyclerItem>()
{


    override fun areItemsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean {
        if (oldItem is DrawImageModel && newItem is DrawImageModel) return oldItem.packId == newItem.packId
        if (oldItem is DrawColorModel && newItem is DrawColorModel) return oldItem.icon == newItem.icon
        // Any other pairing returns false, including two DrawBlurModel items or items of different
        // classes, so DiffUtil handles them as a removal plus an insertion.
        return false
    }

    override fun areContentsTheSame(oldItem: RecyclerItem, newItem: RecyclerItem): Boolean
    {
        if (oldItem is DrawImageModel && newItem is DrawImageModel)
        {
            // Other fields are not compared, so a change that leaves these three flags equal
            // causes no rebind.
            return ((oldItem.isSelected == newItem.isSelected &&
                    oldItem.isDownloaded == newItem.isDownloaded &&
                    oldItem.isDownloading == newItem.isDownloading))
        }
        if (oldItem is DrawColorModel && newItem is DrawColorModel)
        {
            return ((oldItem.isSelected == newItem.isSelected))
        }

        return false
    }

    /**
     * A non-null payload sends the row to the payload overload of onBindViewHolder instead of a
     * full bind.
     */
    override fun getChangePayload(oldItem: RecyclerItem, newItem: RecyclerItem): Any? {
        if (oldItem is DrawImageModel && newItem is DrawImageModel)
        {
            if (oldItem.isSelected != newItem.isSelected ||
                oldItem.isDownloaded != newItem.isDownloaded ||
                oldItem.isDownloading != newItem.isDownloading)
            {
                return newItem
            }
        }

        if (oldItem is DrawColorModel && newItem is DrawColorModel)
        {
            if (oldItem.isSelected != newItem.isSelected)
            {
                return newItem
            }
        }


        // Returning null makes DiffUtil run a full bind without a payload.
        return null
    }

}
