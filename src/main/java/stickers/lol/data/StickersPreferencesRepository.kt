/*
 * Keeps the sticker app's settings in a Preferences DataStore and hands them out as one typed
 * snapshot. All reads go through mapUserPreferences, which fills a default for each missing key.
 * stickersPreferencesFlow emits a snapshot on every store change, while fetchInitialPreferences
 * takes a single snapshot on demand. Each update method changes one key in its own DataStore
 * transaction, run on the IO dispatcher by the private edit extension. Two keys hold
 * epoch-millisecond instants built from the current time plus a day offset, and daysUsed and
 * isTimeToRateUs measure those against the current time.
 */
package stickers.lol.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit as editPreferences
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.Calendar
import java.util.Locale

/** Runs each edit, and so its transform (which DataStore runs in the caller's context), on IO. */
private suspend fun DataStore<Preferences>.edit(transform: suspend (MutablePreferences) -> Unit) =
    withContext(Dispatchers.IO) { editPreferences(transform) }

class StickersPreferencesRepository(
    private val dataStore: DataStore<Preferences>
) {

    /**
     * These names are the stored identifiers, and lookups match on name and type, so renaming a
     * key or changing its type makes values saved under the old one unreadable here.
     */
    object PreferencesKeys {
        val PACK_ROOT = stringPreferencesKey("pack_root")
        val STORAGE_BUCKET = stringPreferencesKey("storage_bucket")
        val AUTO_CROP_ENABLED = booleanPreferencesKey("auto_crop_enabled")
        val MIGRATED = booleanPreferencesKey("migrated")
        val FIRST_TIME = booleanPreferencesKey("firstTime")
        val SHOW_INVITE = booleanPreferencesKey("showInvite")
        val SIGN_IN = booleanPreferencesKey("signIn")
        /**
         * Both long keys hold epoch-millisecond instants, not counts, and DAYS_USE holds the
         * starting instant that daysUsed() counts whole days from.
         */
        val NEXT_NOTIFY_DATE = longPreferencesKey("nextNotifyDate")
        val DAYS_USE = longPreferencesKey("daysUsed")
        val LOCAL = stringPreferencesKey("local")
        val STICKER_WITH_EMAIL_ONLY = booleanPreferencesKey("stickerWithEmailOnly")
    }


    /**
     * Every field is non-null because the mapping supplies a default for each key that is missing.
     */
    data class StickerPreferences(
        val packRoot: String,
        val storageBucket: String,
        val autoCropEnabled: Boolean,
        val migrated: Boolean,
        val firstTime: Boolean,
        val showInvite: Boolean,
        val signIn: Boolean,
        val nextNotifyDate: Long,
        val daysUsed: Long,
        val local: String,
    )

    /**
     * The catch sits before map, so only read failures from the store are handled: an IOException
     * yields one all-defaults snapshot and then the flow completes, with no further updates.
     */
    val stickersPreferencesFlow: Flow<StickerPreferences> = dataStore.data
        .catch { exception ->
            // Fall back to empty preferences on IOException, rethrow anything else
            if (exception is IOException) {
                emit(emptyPreferences())
            } else {
                throw exception
            }
        }
        .map { preferences ->
            mapUserPreferences(preferences)
        }

    /**
     * The two timestamp defaults are computed from the clock on each call, so an unset store gives
     * different values on each mapping.
     */
    private fun mapUserPreferences(preferences: Preferences): StickerPreferences {
        val packRoot = preferences[PreferencesKeys.PACK_ROOT] ?: "https://stickers-cdn.example/stickers/"
        val autoCropEnabled = preferences[PreferencesKeys.AUTO_CROP_ENABLED] ?: true
        val migrated = preferences[PreferencesKeys.MIGRATED] ?: false
        val firstTime = preferences[PreferencesKeys.FIRST_TIME] ?: true
        val showInvite = preferences[PreferencesKeys.SHOW_INVITE] ?: false
        val signIn = preferences[PreferencesKeys.SIGN_IN] ?: false
        // When unset, the value is one calendar day ahead, so isTimeToRateUs sees about 24 hours
        // left and returns false.
        val nextNotifyDate = preferences[PreferencesKeys.NEXT_NOTIFY_DATE] ?: Calendar.getInstance().let { calendar ->
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            calendar.timeInMillis
        }
        val daysUsed = preferences[PreferencesKeys.DAYS_USE] ?: Calendar.getInstance().let { calendar ->
            calendar.add(Calendar.DAY_OF_MONTH, 0)
            calendar.timeInMillis
        }
        val local = preferences[PreferencesKeys.LOCAL] ?: Locale.getDefault().language
        val storageBucket = preferences[PreferencesKeys.STORAGE_BUCKET] ?: "gs://YOUR_STORAGE_BUCKET"
        return StickerPreferences(
            packRoot = packRoot,
            storageBucket = storageBucket,
            autoCropEnabled = autoCropEnabled,
            migrated = migrated,
            firstTime = firstTime,
            showInvite = showInvite,
            signIn = signIn,
            nextNotifyDate = nextNotifyDate,
            daysUsed = daysUsed,
            local = local,
        )
    }

    /**
     * Long division truncates toward zero: a start stored 36 hours ago gives 129,600,000 /
     * 86,400,000 = 1. A start in the future gives zero or a negative count.
     */
    suspend fun daysUsed() : Int {
        val use = fetchInitialPreferences().daysUsed
        val today = Calendar.getInstance().timeInMillis
        val differenceMillis = today - use
        return (differenceMillis / (24 * 60 * 60 * 1000)).toInt()
    }

    /**
     * Only whole hours count, and they truncate toward zero, so the result turns true once less
     * than one full hour remains or the date has passed: 59 minutes ahead gives 0 (true), 61
     * minutes gives 1 (false).
     */
    suspend fun isTimeToRateUs(): Boolean {
        val today = Calendar.getInstance().timeInMillis
        val next = fetchInitialPreferences().nextNotifyDate
        val differenceMillis = next - today
        val differenceDays = differenceMillis / (1000 * 60 * 60 * 24)
        val differenceHours = differenceMillis / (1000 * 60 * 60)
        val differenceMinutes = differenceMillis / 1000 / 60
        return (differenceHours <= 0)
    }

    /**
     * Read back as local. When this key is unset, the default locale's language code is used
     * instead.
     */
    suspend fun setLocal(local: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.LOCAL] = local
        }
    }

    suspend fun updatePackRoot(packRoot: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.PACK_ROOT] = packRoot
        }
    }

    suspend fun updateStorageBucket(storageBucket: String) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.STORAGE_BUCKET] = storageBucket
        }
    }

    /**
     * This stores an instant shifted by days, not a count: setDaysUsed(-5) makes daysUsed() report
     * 5 right away.
     */
    suspend fun setDaysUsed(days : Int) {
        dataStore.edit { preferences ->
            val use = Calendar.getInstance().let { calendar ->
                calendar.add(Calendar.DAY_OF_MONTH, days)
                calendar.timeInMillis
            }
            preferences[PreferencesKeys.DAYS_USE] = use
        }
    }

    /**
     * updateNextNotifyDate(3) sets the instant three calendar days from now, and isTimeToRateUs
     * turns true within the last hour before it.
     */
    suspend fun updateNextNotifyDate(days : Int) {
        dataStore.edit { preferences ->
            val nextNotifyDate = Calendar.getInstance().let { calendar ->
                calendar.add(Calendar.DAY_OF_MONTH, days)
                calendar.timeInMillis
            }
            preferences[PreferencesKeys.NEXT_NOTIFY_DATE] = nextNotifyDate
        }
    }

    suspend fun updateAutoCropEnabled(autoCropEnabled: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.AUTO_CROP_ENABLED] = autoCropEnabled
        }
    }

    suspend fun updateMigrated(migrated: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.MIGRATED] = migrated
        }
    }

    suspend fun updateFirstTime(firstTime: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.FIRST_TIME] = firstTime
        }
    }

    suspend fun updateShowInvite(showInvite: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SHOW_INVITE] = showInvite
        }
    }

    /** Written by the settings screen each time it is shown. */
    suspend fun updateStickerWithEmailOnly(emailOnly: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.STICKER_WITH_EMAIL_ONLY] = emailOnly
        }
    }

    /**
     * This value is stored under SIGN_IN and comes back as the signIn field.
     */
    suspend fun updateShowSignIn(showSignIn: Boolean) {
        dataStore.edit { preferences ->
            preferences[PreferencesKeys.SIGN_IN] = showSignIn
        }
    }

    /**
     * This takes one value from the data flow, with no IOException fallback, so a read failure
     * here reaches the caller, including daysUsed and isTimeToRateUs.
     */
    suspend fun fetchInitialPreferences() =
        mapUserPreferences(dataStore.data.first().toPreferences())
}
