package stickers.lol.async

import stickers.lol.frg.SettingFragment

/**
 * Stores false through updateShowInvite on the fragment's setting.
 */
internal suspend fun shareClickedCoroutine(f : SettingFragment) {
  f.setting.updateShowInvite(false)
}
