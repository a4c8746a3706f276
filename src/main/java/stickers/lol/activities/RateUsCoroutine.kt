/*
 * Records in the default shared preferences that the rate-us prompt was shown, and swallows any
 * exception.
 */
package stickers.lol.activities

import androidx.preference.PreferenceManager

fun rateUsCoroutine(activity: HomeActivity) {


    try {
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("vIsRateUsShown", true).apply()
    } catch (ex: Exception) {

    }
}
