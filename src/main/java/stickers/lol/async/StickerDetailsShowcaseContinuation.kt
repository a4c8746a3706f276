/*
 * Shows a one-time guide pointing at the add-to-WhatsApp button after a 500 ms delay. It is
 * skipped when the default preferences already record it as shown, or when navigation has left the
 * sticker details screen during the delay. The guide's listener writes that flag so the guide is
 * not shown again, and the guide is kept in mGuideView.
 */
package stickers.lol.async

import androidx.navigation.fragment.findNavController
import androidx.preference.PreferenceManager
import kotlinx.coroutines.delay
import smartdevelop.ir.eram.showcaseviewlib.GuideView
import smartdevelop.ir.eram.showcaseviewlib.config.DismissType
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity
import smartdevelop.ir.eram.showcaseviewlib.config.PointerType
import stickers.lol.R
import stickers.lol.frg.StickerDetailsFragment

suspend fun StickerDetailsFragment.showAddToWhatsAppShowcase(){
        delay(500)
        val context = context
        // A null context counts as not shown instead of returning early.
        val isShown = context != null &&
            PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vIsAddStickerShown", false)
        if (isShown) return
        val focusedView = findNavController().currentDestination
        if (focusedView == null || focusedView.id != R.id.stickerDetailsFragment) return
        val guide = GuideView.Builder(requireContext())
            .setTitle(getString(R.string.help_add_to_whatsapp_sticker_title))
            .setContentText(getString(R.string.help_add_to_whatsapp_sticker_text))
            .setGravity(Gravity.center)
            .setDismissType(DismissType.targetView)
            .setTargetView(binding!!.addToWhatsAppButton)
            .setPointerType(PointerType.arrow)
            .setContentTextSize(16)
            .setTitleTextSize(18)
            .setGuideListener { view ->
                PreferenceManager.getDefaultSharedPreferences(view.context)
                    .edit()
                    .putBoolean("vIsAddStickerShown", true)
                    .apply()
            }
            .build()
        mGuideView = guide
        guide.show()
    }
