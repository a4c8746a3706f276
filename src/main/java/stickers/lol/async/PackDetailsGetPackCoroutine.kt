package stickers.lol.async

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.frg.PackDetailsLinkFragment

/**
 * The read runs in the fragment's lifecycle scope and is cancelled when that lifecycle is
 * destroyed.
 */
public fun PackDetailsLinkFragment.getPackCoroutine(packLink: String) {
    lifecycleScope.launch {
        readPackData(
            url = packLink,
            context = this@getPackCoroutine
        )
    }
}
