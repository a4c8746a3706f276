/*
 * Builds one pager page for each entry in stickerCollections. An entry whose packageID is "0"
 * becomes an EmojisFragment. Every other entry becomes a StickersFragment, which gets its pack ID
 * and full URL as arguments. Both listeners are handed over only when a page is created, so they
 * must be set first.
 */
package adapters

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.editor.callbacks.StickersFragment
import stickers.lol.async.EmojisFragment
import stickers.lol.maker.frg.EditorFragment
import listeners.EmojiPickListener
import listeners.ImagePickListener
import stickers.lol.maker.models.StickersCollection
import androidx.recyclerview.widget.RecyclerView

class EditorPagerAdapter(fragmentActivity: EditorFragment) : FragmentStateAdapter(fragmentActivity)
{
    /**
     * Page count and page content both come from this list, so the pager needs an adapter refresh
     * whenever the list is replaced or changed.
     */
    var stickerCollections :MutableList<StickersCollection> = mutableListOf()
    var packListener :ImagePickListener? = null
    var stickerListener   :EmojiPickListener? = null
    override fun getItemCount(): Int = stickerCollections.size

    override fun createFragment(position: Int): Fragment
    {
        // The "0" ID marks the emoji page; it gets no arguments, only the emoji listener.
        if (stickerCollections[position].packageID == "0")
        {
            val emojiFragment      = EmojisFragment()
            emojiFragment.listener = stickerListener
            return emojiFragment
        }
        val stickerFragment    = StickersFragment()
        val fragmentArguments  = Bundle()
        fragmentArguments.putString("packageID", stickerCollections[position].packageID)
        // The full URL is rootUrl and packageURL joined together with no separator, so any slash
        // must already be present in one of the two strings.
        fragmentArguments.putString("packageURL", stickerCollections[position].rootUrl + stickerCollections[position].packageURL)
        stickerFragment.listener = packListener
        stickerFragment.arguments = fragmentArguments
        return stickerFragment

    }

    /**
     * The ID equals the position, so each page is identified by its position rather than by its
     * collection.
     */
    override fun getItemId(position: Int) :Long
    { return position.toLong() } // Return a unique item ID based on position

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView)
    {
        super.onDetachedFromRecyclerView(recyclerView)
    }
}
