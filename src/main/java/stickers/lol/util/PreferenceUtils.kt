package stickers.lol.util

import android.content.Context
import android.text.format.DateFormat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import app.sticker.StickerPrefs
import stickers.lol.R
import java.util.Date

/** The backup screen's preferences: StickerPrefs' store and flags, and the last backup's time. */
object PreferenceUtils {
    fun getDataStore(context: Context): DataStore<Preferences> = StickerPrefs.getDataStore(context)

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        StickerPrefs.getBoolean(context, key, defaultValue)

    /** The date and time of the last backup (BackupWorker stores it), or "never". */
    fun getLastBackup(context: Context): String {
        val time = androidx.preference.PreferenceManager.getDefaultSharedPreferences(context).getLong("LAST_BACKUP", 0L)
        if (time == 0L) return context.getString(R.string.never)
        return DateFormat.getDateFormat(context).format(Date(time)) + " " + DateFormat.getTimeFormat(context).format(Date(time))
    }
}
