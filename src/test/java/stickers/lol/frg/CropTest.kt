package stickers.lol.frg

import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.os.bundleOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stickers.lol.R
import stickers.lol.maker.views.AdjustCroppingView
import stickers.lol.util.Actions

/** Crop (CropFragment) and erase/restore (CropAdjustFragment), through to the editor. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {

    private fun MakerHost.openCrop(width: Int, height: Int): CropFragment {
        open(R.id.cropFragment, bundleOf("imageUri" to png(width, height), "action" to Actions.NEW_FROM_HOME))
        val crop = current as CropFragment
        assertTrue(waitUntil { crop.binding!!.autoCropLoadProgress.visibility == View.GONE })
        return crop
    }

    private fun MakerHost.editorImage(): android.graphics.Bitmap {
        assertTrue(waitUntil { nav.currentDestination?.id == R.id.editorFragment })
        val fileUri = nav.currentBackStackEntry!!.arguments!!.get("fileUri") as Uri
        return cached(fileUri)
    }

    private fun View.drag(vararg points: Float) {
        val t = SystemClock.uptimeMillis()
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, points[0], points[1], 0))
        for (i in 2 until points.size step 2) dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, points[i], points[i + 1], 0))
        dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, points[points.size - 2], points.last(), 0))
    }

    @Test
    fun aRotatedImageIsCroppedAndGoesToTheEditor() {
        val host = MakerHost()
        val crop = host.openCrop(60, 30)
        crop.binding!!.rotateBtn.performClick()
        crop.binding!!.btnCrop.performClick()
        crop.binding!!.btnNext.performClick()
        val result = host.editorImage()
        assertEquals(30, result.width)
        assertEquals(60, result.height)
    }

    @Test
    fun manualCutIsErasedRestoredAndComesBackToTheEditor() {
        val host = MakerHost()
        val crop = host.openCrop(400, 400)
        crop.binding!!.btnManual.performClick()
        host.idle()
        crop.binding!!.stickerDrawView.drag(10f, 10f, 200f, 10f, 200f, 200f, 10f, 200f)
        assertTrue(host.waitUntil { host.nav.currentDestination?.id == R.id.cropAdjustFragment })

        val adjust = host.current as CropAdjustFragment
        val binding = adjust.binding!!
        val brush: AdjustCroppingView = binding.adjustBrush2
        brush.drag(5f, 5f, 50f, 50f)
        binding.adjustUndoBtn.performClick()
        assertEquals(0, brush.undoStack.size)
        assertTrue(binding.adjustRedoBtn.isEnabled)
        binding.adjustRedoBtn.performClick()
        assertEquals(1, brush.undoStack.size)
        binding.adjustUndoBtn.performClick()
        assertEquals(0, brush.undoStack.size)
        assertFalse(brush.redoStack.isEmpty())

        binding.adjustDoneBtn.performClick()
        host.editorImage()
    }
}
