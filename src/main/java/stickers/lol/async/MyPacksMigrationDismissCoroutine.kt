/*
 * Dismisses the progress dialog when both binding and dialog exist, ignoring any exception.
 */
package stickers.lol.async

import stickers.lol.frg.MyPacksFragment

suspend fun MyPacksFragment.MigrationDismissCoroutine() {
    try {
        if (binding != null && progressDialog != null) {
            progressDialog!!.dismiss()
        }
    } catch (e: Exception) {
    }
}
