package app.home.coroutines

import app.sticker.StickerPrefs
import stickers.lol.activities.HomeActivity

class RemoteConfigCoroutine(private val activity: HomeActivity) {
    suspend fun run() {
        val activity = activity
        // Preferences are fetched before the settings below are updated.
        activity.setting.fetchInitialPreferences()
        val remoteConfig = activity.remoteConfig
        StickerPrefs.setString(activity, "wa_notification_title", remoteConfig.d("wa_notification_title"))
        StickerPrefs.setString(activity, "wa_notification_text", remoteConfig.d("wa_notification_text"))
        StickerPrefs.setString(activity, "wa_notification_icon", remoteConfig.d("wa_notification_icon"))
        activity.setting.updateStorageBucket(remoteConfig.d("storage_bucket"))
        activity.setting.updatePackRoot(remoteConfig.d("pack_root"))
        // The active config value wins; otherwise the default is used, and anything missing or unparsable is false
        val client = remoteConfig.g
        val activeCache = client.c
        val defaultCache = client.d
        // A value that matches neither pattern does not count as false here. Lookup falls through
        // to the default config.
        val temp = me.g_2.d(activeCache, "auto_crop_enabled")
        val autoCrop = if (temp != null) {
            if (me.g_2.e.matcher(temp).matches()) {
                client.b(activeCache.c(), "auto_crop_enabled")
                true
            } else if (me.g_2.f.matcher(temp).matches()) {
                client.b(activeCache.c(), "auto_crop_enabled")
                false
            } else {
                val temp2 = me.g_2.d(defaultCache, "auto_crop_enabled")
                if (temp2 != null) {
                    // A default value that matches neither pattern becomes false. The same goes
                    // for a missing default.
                    if (me.g_2.e.matcher(temp2).matches()) {
                        true
                    } else {
                        if (!me.g_2.f.matcher(temp2).matches()) {
                            me.g_2.e("auto_crop_enabled", "Boolean")
                        }
                        false
                    }
                } else {
                    me.g_2.e("auto_crop_enabled", "Boolean")
                    false
                }
            }
        } else {
            val temp22 = me.g_2.d(defaultCache, "auto_crop_enabled")
            if (temp22 != null) {
                if (me.g_2.e.matcher(temp22).matches()) {
                    true
                } else {
                    if (!me.g_2.f.matcher(temp22).matches()) {
                        me.g_2.e("auto_crop_enabled", "Boolean")
                    }
                    false
                }
            } else {
                me.g_2.e("auto_crop_enabled", "Boolean")
                false
            }
        }
        activity.setting.updateAutoCropEnabled(autoCrop)
    }
}
