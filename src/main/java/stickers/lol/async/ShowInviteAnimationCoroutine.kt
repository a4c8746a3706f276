/*
 * Fades the invite view in and out when the preferences enable it: after 250 ms, seven 250 ms
 * plays (one plus six reversed repeats) end at alpha 1.
 */
package stickers.lol.async

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import stickers.lol.frg.SettingFragment

suspend fun SettingFragment.ShowInviteAnimationCoroutine() {
    val prefs = setting.fetchInitialPreferences()

    if (prefs.showInvite) {
        val anim = ObjectAnimator.ofFloat(binding!!.inviteView, "alpha", 0f, 1f)

        anim.setDuration(250)
        anim.setStartDelay(250)
        anim.repeatMode = ValueAnimator.REVERSE
        anim.repeatCount = 6
        anim.start()
    }
}
