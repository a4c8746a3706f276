/*
 * Builds the two navigation actions that leave the edit-pack sheet: each public function wraps its
 * arguments in a private data class that reports the action's id and packs the arguments into a
 * Bundle under the keys pack and nested.
 */
package stickers.lol.frg

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import stickers.lol.R
import stickers.lol.data.StickerPack

/** Directions from the edit-pack sheet (nav graph: editPackFragment). */
object EditPackFragmentDirections {
    private data class ActionEditPackFragmentToStickerOptionsFragment(val pack: StickerPack, val nested: Boolean) : NavDirections {
        override val actionId: Int get() = R.id.action_editPackFragment_to_stickerOptionsFragment
        /**
         * The keys must match the argument names of the target destination, whose Args class reads
         * them back from this Bundle.
         */
        override val arguments: Bundle get() = bundleOf("pack" to pack, "nested" to nested)
    }

    private data class ActionEditPackFragmentToAddToWhatsAppFragment(val pack: StickerPack) : NavDirections {
        override val actionId: Int get() = R.id.action_editPackFragment_to_addToWhatsAppFragment
        override val arguments: Bundle get() = bundleOf("pack" to pack)
    }

    fun actionEditPackFragmentToStickerOptionsFragment(pack: StickerPack, nested: Boolean): NavDirections =
        ActionEditPackFragmentToStickerOptionsFragment(pack, nested)

    fun actionEditPackFragmentToAddToWhatsAppFragment(pack: StickerPack): NavDirections =
        ActionEditPackFragmentToAddToWhatsAppFragment(pack)
}
