package stickers.lol.frg

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Provider for fragment arguments.
 *
 * Returns arguments bundle or throws [IllegalStateException] in case of non existent or null arguments.
 */
class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Arguments are read on every call, so a bundle set after construction is still found.
     */
    override fun invoke(): Bundle =
        fragment.arguments
            ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
