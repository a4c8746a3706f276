/*
 * Tab listener whose three callbacks do nothing, so selecting, unselecting or reselecting a tab
 * triggers no action.
 */
package app.editor.callbacks

import com.google.android.material.tabs.TabLayout

internal class NoOpTabListener : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {}
    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
