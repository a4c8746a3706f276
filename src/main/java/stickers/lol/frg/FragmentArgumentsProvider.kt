package stickers.lol.frg

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.applovin.exoplayer2.e.f.h_2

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
            ?: throw IllegalStateException(
                h_2.e(
                    "Fragment ",
                    fragment,
                    " has null arguments"
                )
            )
}
