/*
 * RequestNotificationPermission registers this callback under settings_tag. The requestKey
 * argument is ignored, so only the bundle flag decides whether anything opens. Both branches name
 * this package and add FLAG_ACTIVITY_NEW_TASK. The launch is wrapped so a device without a
 * matching settings screen only logs the error.
 */
package stickers.lol.async

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import stickers.lol.frg.CatsFragment

/**
 * Если результат содержит флаг camera_result_key, открывает настройки уведомлений приложения
 * (до Android 8 — сведения о приложении).
 */
internal class SettingsResultListener(private val fragment: CatsFragment) : (String, Bundle) -> Unit {

    override fun invoke(requestKey: String, result: Bundle) {

        if (result.getBoolean("camera_result_key")) {
            val initialIndex = CatsFragment.initialIndex
            // ACTION_APP_NOTIFICATION_SETTINGS and EXTRA_APP_PACKAGE exist from API 26, so older
            // devices get the app-details page instead.
            val intent: Intent = if (Build.VERSION.SDK_INT >= 26) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).putExtra(
                    Settings.EXTRA_APP_PACKAGE,
                    fragment.requireContext().packageName
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(
                    Uri.fromParts(
                        "package",
                        fragment.requireContext().packageName, null
                    )
                ).addFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK
                )
            }
            try {
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
            }
        }
    }
}
