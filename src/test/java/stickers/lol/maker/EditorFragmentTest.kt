/*
 * Builds an EditorFragment inside a NavHostFragment with a small graph, hands it a red 300x200 PNG
 * as its fileUri argument, and then drives its buttons, panels and child fragments. Each test
 * calls openEditor first, which sets the activity and host fields that addText and the navigation
 * checks read. Looper time is advanced with idle after taps because the editor ignores taps within
 * one second of the last one. waitUntil mixes looper time with real sleeps so that work running
 * off the main thread can finish. The save tests check the WebP written, its 512x512 size and its
 * byte limit.
 */
package stickers.lol.maker

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.dialog
import androidx.navigation.fragment.fragment
import app.editor.callbacks.BorderFragment
import app.editor.callbacks.EditorColorListener
import app.editor.callbacks.StickerLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import photoeditor.StickerTouchListener
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import stickers.lol.R
import stickers.lol.StubBackend
import stickers.lol.frg.OwnPacks
import stickers.lol.frg.drawn
import stickers.lol.maker.frg.EditorDrawFragment
import stickers.lol.maker.frg.AddTextFragment
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.frg.EditorFragment.Companion.saveStickerFile
import stickers.lol.maker.frg.EditorFragment.Companion.showEditorPanel
import stickers.lol.maker.models.ColorModel
import stickers.lol.maker.models.ColorType
import stickers.lol.maker.models.EditorTextStyle
import stickers.lol.maker.models.TextStyleViewModel
import stickers.lol.maker.photoeditor.BrushDrawingView
import stickers.lol.maker.views.DrawImageDraweeView
import stickers.lol.maker.views.EditorTextView
import stickers.lol.util.Actions
import styles.ShadowStyle
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import java.io.File
import java.time.Duration
import java.util.Random

/** A destination that stands for the screens the editor leads to. */
class PlaceholderFragment : Fragment()

/**
 * Native graphics mode makes bitmaps hold real pixels, which the red-pixel checks and the WebP
 * size checks depend on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorFragmentTest {
    /**
     * Both are set by openEditor, so any test or helper that reads them must call it first.
     */
    private lateinit var activity: AppCompatActivity
    private lateinit var host: NavHostFragment

    /** Opens the editor from a start screen, with an image file as the crop screen hands it over. */
    private fun openEditor(action: Actions = Actions.NEW_FROM_HOME): EditorFragment {
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val image = File(activity.cacheDir, "picked.png")
        // A solid colour makes the result checkable: the saved sticker's centre pixel must still
        // be red.
        val bitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        image.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host)
            .setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        // Only the editor's destinations and the actions it uses are declared, and the screens it
        // leads to are placeholders, so a test can check where it went without running them.
        nav.graph = nav.createGraph(R.id.mobile_navigation, R.id.catsFragment) {
            fragment<PlaceholderFragment>(R.id.catsFragment)
            fragment<EditorFragment>(R.id.editorFragment) {
                action(R.id.action_editorFragment_to_addTextFragment) { destinationId = R.id.addTextFragment }
                action(R.id.action_editorFragment_to_choosePackFragment) { destinationId = R.id.choosePackFragment }
            }
            dialog<AddTextFragment>(R.id.addTextFragment)
            fragment<PlaceholderFragment>(R.id.choosePackFragment)
            fragment<PlaceholderFragment>(R.id.addStickerToPackFragment)
            action(R.id.action_global_addStickerToPackFragment) { destinationId = R.id.addStickerToPackFragment }
        }
        // The action argument decides where saving leads: NEW_FROM_HOME goes to choosePackFragment
        // and NEW_FROM_MY_PACK goes to addStickerToPackFragment, as the save tests show.
        nav.navigate(R.id.editorFragment, Bundle().apply {
            putSerializable("action", action)
            putParcelable("fileUri", Uri.fromFile(image))
        })
        idle()
        // The NavHostFragment makes its current destination the primary navigation fragment of its
        // child manager, which is how the editor instance is found.
        return host.childFragmentManager.primaryNavigationFragment as EditorFragment
    }

    /** Runs the main looper past the editor's one-second tap guard. */
    private fun idle(ms: Long = 1100) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * Tries up to 200 times; each round advances the main looper 50 ms and sleeps 20 ms of real
     * time so background threads can progress, giving about 10 s of looper time before the final
     * check fails the test with a message.
     */
    private fun waitUntil(check: () -> Boolean) {
        repeat(200) {
            if (check()) return
            idle(50)
            Thread.sleep(20)
        }
        assertTrue("condition not reached", check())
    }

    /**
     * Down time and event time are both now and metaState is 0; the event goes through
     * dispatchTouchEvent, so the view's own touch handling runs.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float) =
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0))

    private fun addText(editor: EditorFragment, text: String): EditorTextStyle {
        val style = EditorTextStyle().apply { setText(text) }
        // Selecting a style in the activity-scoped TextStyleViewModel is what makes the editor add
        // an EditorTextView, as the addedViews checks in the tests show.
        ViewModelProvider(activity)[TextStyleViewModel::class.java].selectItem(style)
        idle()
        return style
    }

    @Test
    fun editorPlacesTheImageLocksItAndShowsTheCentreGuides() {
        val editor = openEditor()
        val photoEditor = editor.photoEditorHelper!!
        // A fresh editor holds one view, the picked image.
        assertEquals(1, photoEditor.addedViews.size)
        val image = photoEditor.currentImageView as DrawImageDraweeView
        assertTrue(image.isEnabled)
        editor.binding!!.lockMove.performClick()
        assertFalse(image.isEnabled)

        addText(editor, "Hi")
        val text = photoEditor.addedViews.last() as EditorTextView
        val mover = shadowOf(text).onTouchListener as StickerTouchListener
        // A 3 px move keeps the text near the centre, so the top centre guide shows; a move of 200
        // px hides it.
        mover.move(text, 3f, 0f)
        assertEquals(View.VISIBLE, editor.binding!!.root.findViewById<View>(R.id.top_center_image).visibility)
        mover.move(text, 200f, 0f)
        assertEquals(View.GONE, editor.binding!!.root.findViewById<View>(R.id.top_center_image).visibility)
    }

    @Test
    fun drawingRecordsStrokesBehindTheImage() {
        val editor = openEditor()
        editor.binding!!.edBtnDraw.performClick()
        val brush = editor.binding!!.brush
        // The draw button switches the brush view into drawing mode before the touches below.
        assertTrue(brush.brushDrawingMode)
        touch(brush, MotionEvent.ACTION_DOWN, 10f, 10f)
        touch(brush, MotionEvent.ACTION_MOVE, 60f, 80f)
        touch(brush, MotionEvent.ACTION_UP, 90f, 90f)
        // One down, move and up sequence is one stroke on the undo stack.
        assertEquals(1, brush.undoStack.size)
        assertTrue(editor.photoEditorHelper!!.addedViews.last() is BrushDrawingView)
        // Idles past the one-second tap guard so the undo click is not ignored.
        idle()
        editor.binding!!.undoButton.performClick()
        assertEquals(0, brush.undoStack.size)
        idle()
        editor.binding!!.redoButton.performClick()
        assertEquals(1, brush.undoStack.size)
        // Redo moves the stroke back, leaving the redo stack empty.
        assertEquals(0, brush.redoStack.size)
    }

    @Test
    fun aBrushPackIsDownloadedFromTheServer() {
        StubBackend.start()
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        // A synchronous executor runs the worker on the calling thread once its constraints are
        // met.
        WorkManagerTestInitHelper.initializeTestWorkManager(context, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        val editor = openEditor()
        editor.binding!!.edBtnDraw.performClick()
        waitUntil { editor.childFragmentManager.fragments.any { it is EditorDrawFragment && it.adapter != null } }
        val draw = editor.childFragmentManager.fragments.filterIsInstance<EditorDrawFragment>().single()
        // Selecting item 2 enqueues unique work named DownloadBrushWorker, whose files are
        // expected under brush/hearts/items.
        draw.onItemClick(2, Actions.SELECT)
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("DownloadBrushWorker").get().single()
        // The test driver marks the work's constraints met so that it can run.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(work.id)
        waitUntil { File(context.filesDir, "brush/hearts/items").list()?.isNotEmpty() == true }
    }

    @Test
    fun addTextPutsAStyledTextOnTheImage() {
        val editor = openEditor()
        editor.binding!!.edBtnText.performClick()
        idle()
        // AddTextFragment is a dialog destination of the host's graph, so it lives in the host's
        // child manager, not the editor's.
        val addText = host.childFragmentManager.fragments.filterIsInstance<AddTextFragment>().single()
        addText.dialog!!.findViewById<android.widget.EditText>(R.id.addTextEditor).setText("Hello")
        addText.dialog!!.findViewById<View>(R.id.doneBtn).performClick()
        idle()
        val text = editor.photoEditorHelper!!.addedViews.filterIsInstance<EditorTextView>().single()
        assertEquals("Hello", text.text.toString())
        val style = text.textStyle!!
        // The OUTLINE shadow style takes effect when the changed style is selected again through
        // the view model; the view's style then has a positive border width.
        style.setShadowStyle(ShadowStyle.OUTLINE, activity)
        ViewModelProvider(activity)[TextStyleViewModel::class.java].selectItem(style)
        idle()
        assertTrue(text.textStyle!!.borderWidth > 0f)
    }

    @Test
    fun emojiBackgroundAndOutlineOnAndOff() {
        val editor = openEditor()
        // Picking an emoji adds a second view after the image.
        StickerLoader.EmojiStickerCallback(editor).onEmojiPicked(R.drawable.people_emoji_000.toString())
        assertEquals(2, editor.photoEditorHelper!!.addedViews.size)
        // A ColorType.ONE colour sets the background of the photo view.
        EditorColorListener(editor).onColorChanged(ColorModel(ColorType.ONE, Color.BLUE))
        assertEquals(Color.BLUE, (editor.binding!!.photoEditorView.background as android.graphics.drawable.ColorDrawable).color)

        editor.binding!!.addBorderBtn.performClick()
        waitUntil { editor.childFragmentManager.fragments.any { it is BorderFragment && it.binding != null } }
        val border = editor.childFragmentManager.fragments.filterIsInstance<BorderFragment>().single()
        // The switch must be on before a colour is chosen: with it on, picking colors[3] gives the
        // helper a colorModel, and turning it off sets that back to null.
        border.binding!!.borderSwitch.isChecked = true
        border.onColorSelected(border.colors[3])
        assertNotNull(editor.photoEditorHelper!!.colorModel)
        border.binding!!.borderSwitch.isChecked = false
        assertNull(editor.photoEditorHelper!!.colorModel)
    }

    @Test
    fun backClosesTheBorderPanelAndBringsTheBottomBarBack() {
        val editor = openEditor()
        // While shown, the panel replaces the bottom toolbar.
        editor.showEditorPanel()
        assertTrue(editor.binding!!.textEditor.isShown)
        assertFalse(editor.binding!!.toolbar.isShown)
        // The editor handles back while the panel is open, closing the panel instead of leaving
        // the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(editor.binding!!.textEditor.isShown)
        assertTrue(editor.binding!!.toolbar.isShown)
    }

    @Test
    fun theStickersPanelsCloseButtonClosesIt() {
        val editor = openEditor()
        editor.binding!!.edBtnEmoji.performClick()
        idle()
        assertTrue(editor.binding!!.stickersView.isShown)
        editor.binding!!.closeStickersBtn.performClick()
        // Closing the stickers panel brings the toolbar back.
        assertFalse(editor.binding!!.stickersView.isShown)
        assertTrue(editor.binding!!.toolbar.isShown)
    }

    @Test
    fun undoAndRedoKeepSeparateStacks() {
        val editor = openEditor()
        val photoEditor = editor.photoEditorHelper!!
        addText(editor, "one")
        // The image plus one text view.
        assertEquals(2, photoEditor.addedViews.size)
        editor.binding!!.undoButton.performClick()
        // Undo moves the text from addedViews to removedViews, so the counts go from 2 and 0 to 1
        // and 1.
        assertEquals(1, photoEditor.addedViews.size)
        assertEquals(1, photoEditor.removedViews.size)
        idle()
        editor.binding!!.redoButton.performClick()
        // Redo reverses it, back to 2 and 0.
        assertEquals(2, photoEditor.addedViews.size)
        assertEquals(0, photoEditor.removedViews.size)
        idle()
        // undo after redo takes the same sticker off again, and redo is offered once more
        editor.binding!!.undoButton.performClick()
        assertEquals(1, photoEditor.addedViews.size)
        assertTrue(editor.binding!!.redoButton.isEnabled)
    }

    @Test
    fun saveWritesA512WebpOfThePhotoAndGoesToChoosePack() {
        val editor = openEditor()
        val image = editor.photoEditorHelper!!.currentImageView
        // Waits until the image view has laid out and drawn the red picture, so the save has the
        // photo to render.
        waitUntil { image.width > 0 && image.drawn().getPixel(image.width / 2, image.height / 2) == Color.RED }
        editor.binding!!.saveButton.performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.choosePackFragment }
        val args = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(Actions.NEW_FROM_HOME, args.getSerializable("action"))
        val file = File(args.getParcelable<Uri>("stickerUri")!!.path!!)
        // 102400 bytes is the 100 KiB limit the saved file must stay under.
        assertTrue(file.name.endsWith(".webp") && file.length() < 102400)
        val saved = BitmapFactory.decodeFile(file.path)
        assertEquals(512, saved.width)
        assertEquals(512, saved.height)
        // The 300x200 picture ends up in a 512x512 bitmap with red at its centre.
        assertEquals(Color.RED, saved.getPixel(256, 256))
    }

    @Test
    fun aStickerMadeFromAPackGoesStraightIntoThatPack() {
        val editor = openEditor(Actions.NEW_FROM_MY_PACK)
        editor.binding!!.saveButton.performClick()
        // Saving from a pack skips choosing one and uses the global action to
        // addStickerToPackFragment.
        waitUntil { host.navController.currentDestination?.id == R.id.addStickerToPackFragment }
        val args = host.navController.currentBackStackEntry!!.arguments!!
        assertEquals(Actions.NEW_FROM_MY_PACK, args.getSerializable("action"))
        assertTrue(File(args.getParcelable<Uri>("stickerUri")!!.path!!).exists())
    }

    @Test
    fun savingStepsTheWebpQualityDownUnder100Kb() {
        val editor = openEditor()
        // A fixed seed makes the noise, and so its compressed size, the same on every run; OR-ing
        // in 0xFF000000 keeps each pixel opaque.
        val random = Random(7)
        val noise = Bitmap.createBitmap(512, 512, Bitmap.Config.ARGB_8888)
        for (y in 0 until 512) for (x in 0 until 512) noise.setPixel(x, y, random.nextInt() or 0xFF000000.toInt())
        val full = java.io.ByteArrayOutputStream().also { noise.compress(Bitmap.CompressFormat.WEBP, 100, it) }.size()
        // Checked first, so the test proves that saveStickerFile lowers the size rather than
        // passing because quality 100 already fits.
        assertTrue("noise at quality 100 is over the limit", full >= 102400)
        // The returned file must come in under the limit that this noise exceeds at quality 100.
        val file = editor.saveStickerFile(noise)!!
        assertTrue(file.length() < 102400)
    }

    @Test
    fun discardAsksAndThenLeaves() {
        val editor = openEditor()
        editor.binding!!.editorBack.performClick()
        // The back button asks with an AlertDialog, and its positive button leaves the editor for
        // the start destination.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { host.navController.currentDestination?.id == R.id.catsFragment }
    }

    @Test
    fun aSavedStickerShowsInItsPackAndInTheProvidersAnswers() {
        // Clears OwnPacks state before a pack with one sticker, s0.webp, is made.
        OwnPacks.clear()
        val home = OwnPacks.home()
        val pack = OwnPacks.ownPack(stickers = 1)
        val image = File(home.cacheDir, "picked.webp").also { OwnPacks.writeImage(it, 300) }
        val editor = OwnPacks.open<EditorFragment>(home, R.id.editorFragment, Bundle().apply {
            putSerializable("action", Actions.NEW_FROM_MY_PACK)
            putParcelable("fileUri", Uri.fromFile(image))
            putSerializable("pack", pack)
        })
        idle()
        editor.binding!!.saveButton.performClick()
        // Saving runs asynchronously, so this waits up to 30 s for a sticker of the pack other
        // than s0.webp to appear in the database.
        val saved = OwnPacks.waitFor(30_000) {
            kotlinx.coroutines.runBlocking { OwnPacks.dao.getStickersForPack(pack.identifier) }.firstOrNull { it.fileName != "s0.webp" }
        }
        // WhatsApp is asked to update the pack, and its query of the provider lists the new sticker.
        OwnPacks.until { shadowOf(home).nextStartedActivityForResult?.intent?.getStringExtra("sticker_pack_id") == pack.identifier }
        // The provider's stickers path for the pack lists file names in column 0, and these must
        // include both the existing sticker and the saved one.
        home.contentResolver.query(Uri.parse("content://stickers.lol.stickercontentprovider/stickers/${pack.identifier}"), null, null, null, null)!!.use {
            // Reads column 0 of each row until moveToNext returns false; the use block then closes
            // the cursor.
            val names = generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
            assertTrue(names.containsAll(listOf("s0.webp", saved.fileName)))
        }
    }
}
