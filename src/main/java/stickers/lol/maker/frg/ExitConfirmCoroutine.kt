/*
 * Leaves the editor on the main thread: it clears the text style selection, stops observing the
 * draw style selection, detaches the back callback, then navigates up.
 */
package stickers.lol.maker.frg

import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditorFragment.exitConfirmCoroutine1() {
  // runCatching discards any failure, including one from navigateUp.
  runCatching {
    withContext(Dispatchers.IO) {
      withContext(Dispatchers.Main) {
        try {
          textStyleViewModel.selectedItem.value = null
          drawStyleViewModel.selectedItem.removeObservers(viewLifecycleOwner)
        } catch (exception: Exception) {
          // resetting the selections is best effort
        } 
        backCallback?.isEnabled = false
        backCallback?.remove()
        findNavController().navigateUp()
      }
    }
  }
}
