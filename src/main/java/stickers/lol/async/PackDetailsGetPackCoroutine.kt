package stickers.lol.async

import android.net.Uri
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import stickers.lol.frg.PackDetailsLinkFragment

/**
 * The read runs in the fragment's lifecycle scope and is cancelled when that lifecycle is
 * destroyed.
 */
public fun PackDetailsLinkFragment.getPackCoroutine(packLink: String) {
    lifecycleScope.launch {
        // The pack id is the link's last path segment.
        ReadPackDataCoroutine(Uri.parse(packLink).lastPathSegment)
    }
}
