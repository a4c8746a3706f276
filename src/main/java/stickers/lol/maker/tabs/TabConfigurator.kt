package stickers.lol.maker.tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment

/**
 * Names the tabs of the stickers panel: the emoji page ("0"), then each sticker collection by its
 * title (its name when it has no title).
 */
class TabConfigurator(private val fragment: EditorFragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val collection = fragment.bgAdapter.stickerCollections.getOrNull(position) ?: return
        tab.text = when {
            collection.packageID == "0" -> fragment.getString(R.string.editor_emoji)
            collection.title.isNotEmpty() -> collection.title
            else -> collection.name
        }
    }
}
