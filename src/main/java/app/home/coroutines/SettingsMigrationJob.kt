/*
 * Records the device's total memory and loads preferences on every run. Unless the stored version
 * code already equals 57779, it then resets usage counters and refreshes the invite flag,
 * notification time and channel. Last, it stores the new version code and recreates the
 * pack-delete trigger.
 */
package app.home.coroutines

import android.app.ActivityManager
import android.content.Context
import app.sticker.StickerPrefs
import stickers.lol.activities.HomeActivity

class SettingsMigrationJob(
    private val activity: HomeActivity,
    private val context: Context
) {

    suspend fun run() {
        val systemService = activity.applicationContext.getSystemService(Context.ACTIVITY_SERVICE)
        val activityManager = systemService as ActivityManager
        val memoryInfo = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memoryInfo)
        // totalMem is in bytes, so dividing by 1048576 stores mebibytes; for example, 4294967296
        // bytes becomes 4096.
        StickerPrefs.setLong(activity, "mem", memoryInfo.totalMem / 1048576)
        activity.setting.fetchInitialPreferences()

        val oldCodeVersion = StickerPrefs.getInt(context, "VERSION_CODE", 0)
        // Nothing to migrate when the stored version code already matches this build
        if (oldCodeVersion != null && oldCodeVersion == 57779) {
            return
        }
        try {
            activity.setting.updateMigrated(false)

            StickerPrefs.setInt(activity, "decVer", 0)
            try {
                StickerPrefs.setInt(activity, "vIncrementUse", 0)
            } catch (e: Exception) {
            }

            if (activity.setting.daysUsed() == 0) {
                activity.setting.setDaysUsed(0)
            }

            // The invite shows only after more than one day of use, so days 0 and 1 hide it.
            activity.setting.updateShowInvite(activity.setting.daysUsed() > 1)


            StickerPrefs.setWaNotificationTime(context)

            val applicationContext = activity.applicationContext
            HomeActivity.createChannel(activity, applicationContext)

            // The version code is saved before the trigger SQL runs, so a failing statement still
            // marks the migration done and stops it from running again.
            StickerPrefs.setInt(context, "VERSION_CODE", 57779)

            // Deleting a pack removes its stickers, except those marked favorite.
            // execSQL runs one statement a call.
            val db = activity.stickersDatabase.openHelper.writableDatabase
            db.execSQL("DROP TRIGGER deletePackTrg")
            db.execSQL("CREATE TRIGGER deletePackTrg AFTER DELETE ON StickerPack BEGIN DELETE from Sticker where packid= OLD.identifier and isFavorite=0; END")
        } catch (e: Exception) {
        }
    }
}
