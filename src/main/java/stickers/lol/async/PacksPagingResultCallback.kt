/*
 * Opens this app's system settings page when a fragment result's "camera_result_key" flag is true;
 * a false or missing flag does nothing.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import stickers.lol.frg.PacksPagingFragment

class PacksPagingResultCallback(private val fragment: PacksPagingFragment) : (String, Bundle) -> Unit {
    override fun invoke(key: String, bundle: Bundle) {
        val result = bundle.getBoolean("camera_result_key")
        if (!result) return

        // The package URI selects this app's own details page in the system settings.
        Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        ).setData(
            Uri.fromParts("package", fragment.requireContext().packageName, null)
        ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .also { fragment.startActivity(it) }
    }
}
