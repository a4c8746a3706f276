/*
 * Handles a fragment result for the editor: when the bundle's camera_result_key flag is true, it
 * opens the system app details settings screen for this app, and a false or missing flag does
 * nothing.
 */
package app.editor.callbacks

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import stickers.lol.maker.frg.EditorFragment

internal class CameraResultListener(private val fragment: EditorFragment) : Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, bundle: Bundle) {
        if (bundle.getBoolean("camera_result_key")) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            // A package: URI carrying this app's own package name picks which app the settings
            // screen shows.
            val uri = Uri.fromParts("package", fragment.requireContext().packageName, null as String?)
            val intent2 = intent.setData(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            fragment.startActivity(intent2)
        }
    }
}
