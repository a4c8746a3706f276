package app.ui.click

import app.ui.adapters.ImageViewHolder
import app.ui.adapters.PackViewHolder2
import android.os.SystemClock
import android.view.View
import androidx.navigation.fragment.findNavController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import stickers.lol.async.ActionMyStickerDetailsToEditor
import stickers.lol.R
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.frg.TenorFragment
import stickers.lol.maker.frg.EditorFontsFragment
import stickers.lol.util.Actions
import styles.ShadowStyle

// Shared click listener; [which] selects the handler and [target] is the object it acts on.
class ClickDispatcher(val target: Any, val which: Int) : View.OnClickListener {

    /**
     * Every branch casts target to a fixed type, so a which/target pair that doesn't match throws
     * ClassCastException here. Any other which does nothing.
     */
    override fun onClick(v: View) {
        val selectAction = Actions.SELECT
        when (which) {
            3 -> {
                val tt = target as MyStickerDetailsFragment
                with(tt) {
                    // Clicks within 500 ms of the last accepted one are dropped. The timestamp
                    // moves only on an accepted click.
                    if (SystemClock.elapsedRealtime() - timestamp < 500) {
                        return
                    } else {
                        timestamp = SystemClock.elapsedRealtime()
                    }
                    try {
                        // A failure here is printed and does not block the navigation below.
                        FirebaseCrashlytics.getInstance().log("editButton")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val navController = findNavController()
                    val currentId = navController.currentDestination?.id
                    // The action is navigated only from the details destination. Navigation
                    // rejects an action that is unknown at a different current destination, so
                    // this pops back instead.
                    if (currentId == R.id.myStickerDetailsFragment) {
                        val sticker = viewModel.sticker
                        val pack = viewModel.pack
                        val direction = ActionMyStickerDetailsToEditor(null, pack, sticker, null)
                        navController.navigate(direction)
                    } else {
                        navController.popBackStack()
                    }
                }
            }

            9 -> {
                val tt = target as TenorFragment
                with(tt) {
                    // Clearing the query comes before loading the featured list.
                    binding!!.searchInput.setText("")
                    showFeatured()
                }
            }

            10 -> {
                val vh = target as ImageViewHolder
                with(vh) {
                    // This is a 1000 ms debounce. A dropped click does not reset the timer.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return
                    } else {
                        lastClickTime = SystemClock.elapsedRealtime()
                        listener?.onItemClick(adapterPosition, selectAction)
                    }
                }
            }

            11 -> {
                val vh = target as PackViewHolder2
                with(vh) {
                    // With no listener or item, the click is ignored and the debounce timer is
                    // left untouched.
                    if (listener != null && item != null) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return
                        } else {
                            lastClickTime = SystemClock.elapsedRealtime()
                            listener!!.onItemClick(getBindingAdapterPosition(), selectAction)
                        }
                    }
                }
            }

            12 -> {
                val fr = target as EditorFontsFragment
                with(fr) {
                    applyShadowStyle(ShadowStyle.STYLE_3)
                }
            }
        }
    }
}
