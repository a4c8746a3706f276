/*
 * Holds the invite and rate flags passed to the settings screen, both false by default. toBundle
 * writes them under the keys "invite" and "rate", and fromBundle reads them back, so the two
 * methods must keep the same keys.
 */
package stickers.lol.async

import android.os.Bundle
import androidx.navigation.NavArgs

data class SettingFragmentArgs(
    val invite: Boolean = false,  
    val rate: Boolean = false
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("invite", this.invite)
        result.putBoolean("rate", this.rate)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingFragmentArgs {
            bundle.setClassLoader(SettingFragmentArgs::class.java.classLoader)
            val __invite : Boolean
            // A missing key falls back to false, so an empty Bundle yields
            // SettingFragmentArgs(false, false).
            if (bundle.containsKey("invite")) {
                __invite = bundle.getBoolean("invite")
            } else {
                __invite = false
            }
            val __rate : Boolean
            if (bundle.containsKey("rate")) {
                __rate = bundle.getBoolean("rate")
            } else {
                __rate = false
            }
            return SettingFragmentArgs(__invite, __rate)
        }
    }
}
