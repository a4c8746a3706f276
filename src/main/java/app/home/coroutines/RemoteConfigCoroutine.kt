/*
 * Runs as a suspend block that loads the initial preferences and then copies remote config values
 * into local storage. The three notification strings go into StickerPrefs. The storage bucket,
 * pack root and auto-crop flag go through the activity's settings update methods.
 */
package app.home.coroutines

import app.sticker.StickerPrefs
import kotlinx.coroutines.CoroutineScope
import stickers.lol.activities.HomeActivity

/**
 * Because it implements the suspend function type with a CoroutineScope parameter, an instance can
 * be passed wherever a suspend CoroutineScope block is expected.
 */
class RemoteConfigCoroutine(private val activity: HomeActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = activity
        activity.setting.fetchInitialPreferences()
        val remoteConfig = activity.remoteConfig
        StickerPrefs.setString(activity, "wa_notification_title", remoteConfig.getString("wa_notification_title"))
        StickerPrefs.setString(activity, "wa_notification_text", remoteConfig.getString("wa_notification_text"))
        StickerPrefs.setString(activity, "wa_notification_icon", remoteConfig.getString("wa_notification_icon"))
        activity.setting.updateStorageBucket(remoteConfig.getString("storage_bucket"))
        activity.setting.updatePackRoot(remoteConfig.getString("pack_root"))
        // The active config value wins; otherwise the default is used, and anything missing or unparsable is false
        val autoCrop = remoteConfig.getBoolean("auto_crop_enabled")
        activity.setting.updateAutoCropEnabled(autoCrop)
    }
}
