package stickers.lol.async

import stickers.lol.frg.SettingFragment

/**
 * Stores false through updateShowInvite on the fragment's preferences repository.
 */
internal suspend fun shareClickedCoroutine(f : SettingFragment) {
  f.preferencesRepository!!.updateShowInvite(false)
}
