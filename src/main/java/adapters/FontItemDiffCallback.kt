/*
 * Matches fonts by their font value and treats only the selection flag as content. When that flag
 * changes, the new model is sent as a payload so that FontPickerAdapter updates only the
 * highlight.
 */
package adapters

import androidx.recyclerview.widget.DiffUtil
import stickers.lol.maker.models.FontModel

class FontItemDiffCallback : DiffUtil.ItemCallback<FontModel>()
{

    override fun areItemsTheSame(oldItem: FontModel, newItem: FontModel): Boolean {
        return oldItem.font == newItem.font
    }

    override fun areContentsTheSame(oldItem: FontModel, newItem: FontModel): Boolean
    {
        // Because other fields are ignored, a change elsewhere in a font model causes no rebind.
        return (oldItem.isSelected == newItem.isSelected)
    }

    override fun getChangePayload(oldItem: FontModel, newItem: FontModel): Any? {
        if (oldItem.isSelected != newItem.isSelected) { return newItem }
        return null
    }

}
