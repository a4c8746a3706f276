package stickers.lol.activities

import y1.a_2

private fun rateUsCoroutine(activity: HomeActivity) {


    // Sets vIsRateUsShown to true; any exception is swallowed, so this never throws.
    try {
        a_2.a(activity).edit().putBoolean("vIsRateUsShown", true).apply()
    } catch (ex: Exception) {

    }
}
