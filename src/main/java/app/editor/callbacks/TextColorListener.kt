/*
 * Reacts to canvas editing events by toggling an EditorFragment's panels, bottom bar and done
 * button, and routes text-style requests either through navigation or through the shared style
 * view model.
 */
package app.editor.callbacks

import android.view.View
import androidx.navigation.fragment.findNavController
import photoeditor.CanvasChangeListener
import stickers.lol.R
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.frg.EditorFragment.Companion.showEditorPanel
import stickers.lol.maker.models.EditorTextStyle

class TextColorListener(private val fragment: EditorFragment):CanvasChangeListener{
    override fun onStart() {
    }

    /**
     * Finishing an edit closes both the sticker panel and the text editor, restores the bottom bar
     * and hides bottomPanel.
     */
    override fun onDone() {fragment.hideStickerPanel()
        fragment.hideTextEditor()
        fragment.showBottomBar()
        fragment.binding!!.bottomPanel.visibility= View.GONE
    }

    override fun onSkip() {
    }

    /**
     * Going back leaves the text editor and bottomPanel as they are.
     */
    override fun onBack() {
        fragment.hideStickerPanel()
        fragment.showBottomBar()
    }

    override fun onEnabled() {
        fragment.binding!!.doneButton.isEnabled=true
    }

    override fun onReset() {

    }


    override fun openTextStyle(style: EditorTextStyle){
        val controller = fragment.findNavController()
        // Navigation to the text screen is issued only from the editor destination; from any other
        // destination the controller steps back instead and the style is not opened.
        if(controller.currentDestination?.id!=R.id.editorFragment){
            fragment.findNavController().navigateUp()
            return
        }

        fragment.findNavController().navigate(ActionEditorFragmentToAddTextFragment(style))
    }

    /**
     * A null style is ignored; otherwise it is published to the shared view model before the panel
     * opens, so the panel sees it.
     */
    override fun selectStyle(style: EditorTextStyle?){
        if (style!=null){
            fragment.textStyleViewModel.selectItem(style)
            fragment.showEditorPanel()
        }
    }
}
