/*
 * Launches, through ActivityUtils.runOnActivity, a coroutine in the fragment's view lifecycle
 * scope, which is cancelled with that view, asking HomeActivity to add the pack to WhatsApp.
 */
package stickers.lol.async

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.activities.HomeActivity
import utils.ActivityUtils
import stickers.lol.data.StickerPack
import stickers.lol.frg.MyPackDetailsFragment

/**
 * The activity must be a HomeActivity, or the cast inside the coroutine throws.
 */
fun addPackToWhatsAppJob(activity: FragmentActivity, fragment: MyPackDetailsFragment, pack: StickerPack) {
    // Passes the activity, fragment and pack on to ActivityUtils.runOnActivity.
    ActivityUtils.runOnActivity(activity) { fragment.viewLifecycleOwner.lifecycleScope.launch { (activity as HomeActivity).addStickerPackToWhatsApp(fragment, pack) } }
}
