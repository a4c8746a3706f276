package stickers.lol.frg

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.frg.CatsFragmentTest.Companion.currentFragment
import stickers.lol.frg.CatsFragmentTest.Companion.waitFor

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    @Before
    fun backend() {
        StubBackend.start()
    }

    /** Home, then its Settings menu item. */
    private fun openSettings(): Pair<HomeActivity, SettingFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        (currentFragment(activity) as CatsFragment).onOptionsItemSelected(RoboMenuItem(R.id.settingsItem))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to currentFragment(activity) as SettingFragment
    }

    @Test
    fun settingsShowTheirLinesAndTheChosenLanguageIsApplied() {
        val (activity, settings) = openSettings()
        val binding = settings.binding!!
        assertEquals(activity.getString(R.string.app_version_title, "WASticker 1.1.58"), binding.appVer.text.toString())
        waitFor { binding.languageName.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.sys_default), binding.languageName.text.toString())
        assertEquals(activity.getString(R.string.off), binding.currentThemeName.text.toString())

        binding.generalPanel.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView, 2, 2)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "de" }
    }

    @Test
    fun feedbackInviteAndPolicyGoWhereTheySay() {
        val (activity, settings) = openSettings()
        val binding = settings.binding!!
        binding.emailPanel.performClick()
        val feedback = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.feedback_text), feedback.findViewById<TextView>(android.R.id.message).text.toString())
        feedback.dismiss()

        binding.invitePanel.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(activity.getString(R.string.share_app_link)))

        binding.policyPanel.performClick()
        assertEquals(activity.getString(R.string.privacy_policy_link), shadowOf(activity).nextStartedActivity.dataString)
    }
}
