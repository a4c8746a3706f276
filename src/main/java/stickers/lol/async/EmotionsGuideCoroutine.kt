/*
 * Drives the first-run flow of the emotions search screen as one suspend sequence. After a short
 * pause it selects and clicks one chip in the fragment's chip group. Then, unless the shared
 * preference flag "vIsEmotionsShown" is already true, it scrolls the chip strip right and back as
 * a demonstration and shows a one-time guide overlay pointing at it. The fragment supplies the
 * binding, the saved position and the field that holds the guide, so run needs a live view.
 */
package stickers.lol.async

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import com.google.android.material.chip.Chip
import kotlinx.coroutines.delay
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType
import stickers.lol.R
import stickers.lol.frg.SearchByEmotionsFragment

class EmotionsGuideCoroutine(private val fragment: SearchByEmotionsFragment) {

    @Suppress("DEPRECATION")
    suspend fun run() {

        // Waits 100 ms before touching the binding, which is read with !! and so must be non-null
        // by then.
        delay(100)
        val binding = fragment.binding!!
        binding.chipGroup.checkedChipId
        // A positive saved position doubles as a chip tag: with 3, the chip tagged 3 is focused
        // and clicked, while zero or less falls back to the chip tagged 1. A missing chip is
        // skipped without error.
        if(fragment.savedScrollPosition>0) {
            (binding.chipGroup.findViewWithTag(fragment.savedScrollPosition) as Chip?)?.apply {
                requestFocus()
                performClick()
            }
        }else {
            (binding.chipGroup.findViewWithTag(1) as Chip?)?.apply {
                requestFocus()
                performClick()
            }
        }

        // Without a context the hint is treated as already shown, so no demo scrolling happens
        val context = fragment.context
        val isIsEmotionsShown = if (context == null) true
            else PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vIsEmotionsShown", false)
        if(!isIsEmotionsShown) {
            // The demonstration takes 2.5 seconds in all: 500 ms, a full scroll right, 1000 ms, a
            // full scroll back left, then 1000 ms.
            delay(500)
            fragment.binding!!.scrollView.fullScroll(View.FOCUS_RIGHT)
            delay(1000)
            fragment.binding!!.scrollView.fullScroll(View.FOCUS_LEFT)
            delay(1000)
        }

        // Reads the flag again after the demonstration; here a null context gives false, unlike
        // the earlier check.
        val helpContext = fragment.context
        val isEmotionsShown = helpContext != null &&
                PreferenceManager.getDefaultSharedPreferences(helpContext).getBoolean("vIsEmotionsShown", false)

        // Show help
        if (!isEmotionsShown) {
            // The guide is shown only if navigation is still on this screen, since the user may
            // have moved away during the delays above.
            val currentDestination = fragment.findNavController().currentDestination
            if (currentDestination != null && currentDestination.id == R.id.searchByEmotionsFragment) {
                fragment.context?.let { ctx ->
                    try {
                        // Setting the flag before the guide appears keeps it from showing again
                        // even if the dismiss listener never runs; write failures are ignored.
                        PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("vIsEmotionsShown", true).apply()
                    } catch (ignored: Exception) { }
                }
                val config = GuideView.Builder(fragment.requireContext())
                        .setTitle(fragment.getString(R.string.help_emotions_title))
                        .setContentText(fragment.getString(R.string.help_emotions_text))
                        .setGravity(Gravity.center)
                        .setDismissType(DismissType.anywhere)

                fragment.mGuideView = config.setTargetView(fragment.binding!!.scrollView)
                        .setPointerType(PointerType.arrow)
                        .setContentTextSize(16)
                        .setTitleTextSize(18)
                        .setGuideListener {
                            fragment.context?.let { ctx ->
                                try {
                                    PreferenceManager.getDefaultSharedPreferences(ctx).edit().putBoolean("vIsEmotionsShown", true).apply()
                                } catch (ignored: Exception) { }
                            }
                        }
                        .build()
                fragment.mGuideView.show()
            }
        }
    }
}
