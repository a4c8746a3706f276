/*
 * Shows a passed value, which must be a String or null, as the setting fragment's title.
 */
package stickers.lol.async

import stickers.lol.frg.SettingFragment

internal class SettingTitleSetter(private val context: SettingFragment) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        context.binding!!.titleText.text = p1 as String?
    }
}
