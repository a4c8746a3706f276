package stickers.lol.maker.frg

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun EditorFragment.exitConfirmCoroutine1() {
  // Failures anywhere in the block are swallowed by runCatching.
  runCatching {
    withContext(Dispatchers.IO) {
      withContext(Dispatchers.Main) {
        try {
          getTextStyleViewModel().getSelectedItem().m(null)
          val drawStyleViewModel = drawStyleViewModelLazy.value
          drawStyleViewModel.getSelectedItem().l(z())
        } catch (exception: Exception) {
          // resetting the selections is best effort
        } 
        // The back callback is disabled and removed so it no longer intercepts back presses.
        callback.isEnabled = false
        callback.remove()
        c1.b_2.r(this@exitConfirmCoroutine1).p()
      }
    }
  }
}
