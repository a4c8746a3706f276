/*
 * Fragment-result callback: when the bundle holds true under camera_result_key, it opens the
 * system app-details screen for this package in a new task. The request key is not checked, and a
 * false or missing flag does nothing.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import stickers.lol.frg.FilesFragment

/**
 * Если результат содержит флаг camera_result_key, открывает сведения о приложении в системных настройках.
 */
internal class FilesSettingsResultListener(private val filesFragment: FilesFragment) :
    (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {
        if (result.getBoolean("camera_result_key")) {
            val initialValue = FilesFragment.INITIAL_VALUE
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                Uri.fromParts(
                    "package",
                    filesFragment.requireContext().packageName, null
                )
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            filesFragment.startActivity(intent)
        }
    }
}
