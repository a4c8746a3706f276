/*
 * Tests the settings and backup screens reached from HomeActivity. openSettings waits for the
 * categories to load, selects the settings menu item, idles the looper and returns the activity
 * with the SettingFragment. The tests cover: the version, language and theme lines; a language
 * chosen in an AlertDialog list; feedback mailed only for non-blank text; the auto-backup switch
 * and the unique backup work; and the rating dialog. The @After hook resets application locales
 * after every test.
 */
package stickers.lol.frg

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.PreferenceManager
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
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

    /** The chosen language outlives the test otherwise (AppCompat keeps it statically). */
    @After
    fun systemLanguage() {
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
    }

    /** Home, then its Settings menu item. */
    private fun openSettings(): Pair<HomeActivity, SettingFragment> {
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val cats = currentFragment(activity) as CatsFragment
        waitFor { cats.catsAdapter.itemCount == 3 }
        // The item is passed straight to onOptionsItemSelected as a RoboMenuItem instead of going
        // through an inflated menu.
        cats.onOptionsItemSelected(RoboMenuItem(R.id.settingsItem))
        shadowOf(Looper.getMainLooper()).idle()
        return activity to currentFragment(activity) as SettingFragment
    }

    @Test
    fun settingsShowTheirLinesAndTheChosenLanguageIsApplied() {
        val (activity, settings) = openSettings()
        val binding = settings.binding!!
        assertEquals(activity.getString(R.string.app_version_title, "WASticker 1.1.58"), binding.appVer.text.toString())
        // The language line is filled asynchronously, so it is polled until non-empty before the
        // comparison.
        waitFor { binding.languageName.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.sys_default), binding.languageName.text.toString())
        assertEquals(activity.getString(R.string.off), binding.currentThemeName.text.toString())

        binding.generalPanel.performClick()
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Position 2 selects the third entry of the language list; after the positive button, the
        // applied tag is expected to be "de".
        dialog.listView.performItemClick(dialog.listView, 2, 2)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The choice is applied through AppCompatDelegate, so getApplicationLocales reflects it
        // once applied.
        waitFor { AppCompatDelegate.getApplicationLocales().toLanguageTags() == "de" }
    }

    @Test
    fun feedbackIsMailedOnlyWhenItHasText() {
        val (activity, settings) = openSettings()
        // The blank entry goes first. If it were mailed, its intent would be the first recorded
        // start and the startsWith check below would fail.
        for (text in listOf("  ", " Nice app")) {
            settings.binding!!.emailPanel.performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // The dialog's EditText is found by walking the whole view tree; single() fails unless
            // there is exactly one.
            views(dialog.window!!.decorView).filterIsInstance<android.widget.EditText>().single().setText(text)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // The recorded start wraps the mail intent as EXTRA_INTENT; the mail text begins with the
        // typed feedback, leading space included.
        val mail = shadowOf(activity).nextStartedActivity.getParcelableExtra<android.content.Intent>(android.content.Intent.EXTRA_INTENT)!!
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT)!!.startsWith(" Nice app"))
        // A second start would mean the blank entry was also mailed.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * Collects views depth-first in pre-order: the view itself, then each child's subtree in child
     * order. A view that is not a ViewGroup yields a list with only itself.
     */
    private fun views(view: android.view.View): List<android.view.View> =
        listOf(view) + ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    @Test
    fun theBackupScreenKeepsItsSwitchShowsTheLastBackupAndStartsTheBackup() {
        // The test WorkManager must be installed before the activity starts, so that
        // WorkManager.getInstance below returns it.
        WorkManagerTestInitHelper.initializeTestWorkManager(org.robolectric.RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // commit writes synchronously, so the value is in place before the backup screen reads it.
        prefs.edit().putLong("LAST_BACKUP", 86_400_000L).commit()
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(R.id.backupFragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = (currentFragment(activity) as BackupFragment).requireView()
        val switch = screen.findViewById<android.widget.CompoundButton>(R.id.autoBackupSwitch)
        // Nothing in this test sets AUTO_BACKUP before this point, so the switch must start
        // unchecked.
        assertEquals(false, switch.isChecked)
        // The preference is read right after the click without polling, so the switch must write
        // AUTO_BACKUP synchronously.
        switch.performClick()
        assertTrue(prefs.getBoolean("AUTO_BACKUP", false))
        val title = screen.findViewById<android.widget.TextView>(R.id.backupTitle).text.toString()
        // The expected title is built through PreferenceUtils.getLastBackup, so the test follows
        // whatever formatting that method uses.
        assertEquals(activity.getString(R.string.title_last_backup, stickers.lol.util.PreferenceUtils.getLastBackup(activity)), title)

        screen.findViewById<android.view.View>(R.id.backupButton).performClick()
        // Exactly one work info under the unique name BackupWorker shows the button enqueued the
        // unique work.
        assertEquals(1, WorkManager.getInstance(activity).getWorkInfosForUniqueWork("BackupWorker").get().size)
    }

    @Test
    fun rateOpensTheRatingDialog() {
        val (_, settings) = openSettings()
        settings.binding!!.ratePanel.performClick()
        // The rating dialog is recognised by its rate_continue view.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rate_continue) != null }
    }
}
