/*
 * Checks the app's notification paths under Robolectric: NotifyWork run directly through
 * TestListenableWorkerBuilder, ReminderWorker through a test WorkManager, a content provider
 * query, and HomeActivity's permission request. Posted notifications are read through the shadow
 * of the NotificationManager and state through the default SharedPreferences, both fetched anew by
 * getters on each access. setUp starts a test WorkManager and grants POST_NOTIFICATIONS, so tests
 * of the refused case deny it again first.
 */
package stickers.lol.work

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.net.Uri
import androidx.preference.PreferenceManager
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.Robolectric
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.activities.HomeActivity
import stickers.lol.async.PermissionRationaleDialog
import stickers.lol.frg.CatsFragmentTest.Companion.currentFragment
import stickers.lol.util.ReminderWorker

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)

    @Before
    fun setUp() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * "android.title" is the extras key of Notification.EXTRA_TITLE; index 0 is the first
     * notification in the shadow's list.
     */
    private fun title(index: Int) = notifications.allNotifications[index].extras.getString("android.title")

    @Test
    fun theWhatsAppReminderRotatesItsTexts() {
        val worker = TestListenableWorkerBuilder<NotifyWork>(app).setInputData(workDataOf("appName_notification_id" to 15)).build()
        runBlocking { worker.doWork() }
        assertEquals(app.getString(R.string.notify_show_first_title), title(0))
        assertEquals(1, prefs.getInt("vNotifyOrder", 0))
        // With vNotifyOrder unset the run reads 0, shows the first title and stores 1; with 7
        // stored it shows general title 7 and stores 0, so the rotation wraps back to the start
        // after 7.
        prefs.edit().putInt("vNotifyOrder", 7).commit()
        runBlocking { worker.doWork() }
        assertEquals(app.getString(R.string.notify_show_general_title7), title(0))
        assertEquals(0, prefs.getInt("vNotifyOrder", -1))
    }

    @Test
    fun withoutThePermissionNothingIsPostedAndTheRequestMayBeShownAgain() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The deny overrides setUp's grant; with the flag preset to true, the run must post
        // nothing and reset the flag to false so the request can be shown again.
        prefs.edit().putBoolean("vIsShowNotificationsRequestShown", true).commit()
        runBlocking { TestListenableWorkerBuilder<NotifyWork>(app).build().doWork() }
        assertEquals(0, notifications.size())
        assertEquals(false, prefs.getBoolean("vIsShowNotificationsRequestShown", true))
    }

    @Test
    fun aProviderQueryBeforeTheReminderIsDueSchedulesNothing() {
        // Due two days ahead: 2 × 24 × 3600 × 1000 = 172,800,000 ms from now.
        val due = System.currentTimeMillis() + 2 * 24 * 3600 * 1000L
        prefs.edit().putLong("show_wa_notification", due).commit()
        app.contentResolver.query(Uri.parse("content://stickers.lol.stickercontentprovider/metadata/hearts"), null, null, null, null)?.close()
        // WorkRequest.Builder tags each request with its worker's class name, so an empty list
        // means no NotifyWork was enqueued by the query; the stored due time must also be
        // unchanged.
        assertTrue(WorkManager.getInstance(app).getWorkInfosByTag(NotifyWork::class.java.name).get().isEmpty())
        assertEquals(due, prefs.getLong("show_wa_notification", 0))
    }

    @Test
    fun aReminderShowsItsTitleAndMessage() {
        val request = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
            .setInputData(workDataOf("title" to "Come back", "message" to "New packs")).build()
        WorkManager.getInstance(app).enqueue(request).result.get()
        // waitFor polls until exactly one notification is posted before its title is read.
        stickers.lol.waitFor { notifications.size() == 1 }
        assertEquals("Come back", title(0))
    }

    @Test
    fun homeAsksForNotificationsAfterTheWhatsAppGuideAndExplainsWhenAskedBefore() {
        StubBackend.start()
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The preset uses count and the shown WhatsApp guide set up the case in the test's name;
        // the first HomeActivity must then request exactly POST_NOTIFICATIONS.
        prefs.edit().putInt("VERSION_CODE", 57779).putInt("vIncrementUse", 1).putBoolean("vIsAddToWhatsAppGuideShown", true).commit()
        val first = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        stickers.lol.waitFor { shadowOf(first).lastRequestedPermission?.requestedPermissions?.toList() == listOf(Manifest.permission.POST_NOTIFICATIONS) }

        // refused once: the sheet explains and leads to the app's own settings page (notifications, media)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS, true)
        // With the rationale flag set, a second HomeActivity shows the PermissionRationaleDialog
        // under the tag notification_tag; it is looked up through the current fragment's parent
        // FragmentManager.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val fragments = currentFragment(home).parentFragmentManager
        stickers.lol.waitFor { fragments.findFragmentByTag("notification_tag") != null }
        val sheet = fragments.findFragmentByTag("notification_tag") as PermissionRationaleDialog
        assertEquals(app.getString(R.string.alert_pre_permission_title), sheet.binding!!.rationaleTitle.text.toString())
        // Showing the sheet must also record vIsShowNotificationsRequestShown as true.
        assertTrue(prefs.getBoolean("vIsShowNotificationsRequestShown", false))
        sheet.binding!!.settingsButton.performClick()
        // The intent started by the settings button must open this package's application details
        // page.
        val settings = shadowOf(home).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:stickers.lol", settings.dataString)
    }
}
