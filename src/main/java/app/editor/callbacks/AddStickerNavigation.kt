/*
 * Navigates from the editor fragment to the add-to-pack screen through the global navigation
 * action. It passes the given arguments as the destination's bundle and uses no navigation
 * options.
 */
package app.editor.callbacks

import androidx.navigation.fragment.findNavController
import stickers.lol.async.AddStickerToPackFragmentArgs
import kotlinx.coroutines.CoroutineScope
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment

class AddStickerNavigation(
    private val frg: EditorFragment,
    private val args: AddStickerToPackFragmentArgs
) {

    operator fun invoke(scope: CoroutineScope) {
        frg.findNavController()
            .navigate(R.id.action_global_addStickerToPackFragment, args.toBundle(), null)
    }
}
