/*
 * Invoked with the category list, it hides the progress bar only for a non-empty list, then
 * submits the list to the adapter. It asks HomeActivity for the WhatsApp guide only on a first
 * run, while the categories screen is current.
 */
package stickers.lol.async

import android.view.View
import androidx.navigation.fragment.findNavController
import app.sticker.StickerPrefs
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.data.RecyclerItem
import stickers.lol.frg.CatsFragment

/**
 * Наблюдает за списком категорий: передаёт его в адаптер и, если счётчик использования равен нулю
 * и открыт экран catsFragment, вызывает showWhatsAppGuide.
 */
internal class CatsListObserver(private val catsFragment: CatsFragment) : (List<*>?) -> Unit {
    override fun invoke(cats: List<*>?) {
        try {
            // A null list throws at cats!! and the empty catch swallows it, so the adapter is not
            // updated.
            if (cats!!.isNotEmpty())
                catsFragment.binding.catsProgressBar.visibility = View.INVISIBLE
            @Suppress("UNCHECKED_CAST")
            catsFragment.catsAdapter.submitList(cats as List<RecyclerItem>)
            // With no context the let gives null, which is not 0, so the guide is skipped.
            if (cats.isNotEmpty() &&
                catsFragment.context?.let { StickerPrefs.getUseCount(it) } == 0 &&
                catsFragment.findNavController().currentDestination?.id == R.id.catsFragment
            )
                (catsFragment.requireActivity() as HomeActivity).showWhatsAppGuide()
        } catch (e: Exception) {

        }
    }
}
