package stickers.lol.async

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import app.sticker.StickerPrefs
import stickers.lol.frg.CatsFragment

/**
 * Регистрирует слушатель результата "settings_tag" и на Android 13+ запрашивает разрешение на уведомления:
 * если нужно пояснение, отмечает запрос как показанный и открывает диалог, иначе запускает launcher.
 * На более старых версиях лишь отмечает, что запрос показан.
 */
internal class RequestNotificationPermission(private val fragment: CatsFragment) {

    /**
     * Call on the main thread, since it may show a dialog or launch a system permission request.
     */
    fun run() {
        fragment.setFragmentResultListener(
            "settings_tag",
            SettingsResultListener(fragment)
        )
        val initialIndex = CatsFragment.initialIndex
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older devices just mark
        // the request as shown.
        if (Build.VERSION.SDK_INT >= 33) {
            // An already granted permission does nothing and leaves the shown flag untouched.
            if (ContextCompat.checkSelfPermission(
                    fragment.requireContext(),
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // The shown flag is set only on the rationale path; the launcher path does not set
                // it here.
                if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    if (fragment.context != null)
                        StickerPrefs.setNotificationsRequestShown(fragment.context!!, true)
                    PermissionRationaleDialog().show(fragment.parentFragmentManager, "notification_tag")
                } else
                    fragment.launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            if (fragment.context != null)
                StickerPrefs.setNotificationsRequestShown(fragment.context!!, true)
        }
    }
}
