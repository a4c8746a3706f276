/*
 * Handles taps on the editor's action buttons, chosen by the actionId fixed at construction: 0
 * asks whether to discard, 1 goes back or opens text editing, and any other value leaves draw
 * mode. Every branch reads and writes the fragment's lastActionTime, which UndoRedoClickListener
 * also uses, so one handled tap from either listener blocks taps on both for a second.
 */
package app.editor.callbacks;

import android.os.SystemClock;
import android.view.View;

import stickers.lol.R;
import stickers.lol.maker.frg.EditorFragment;
import stickers.lol.maker.models.EditorTextStyle;
import photoeditor.PhotoEditor;

public final class EditorActionClickListener implements View.OnClickListener {

    public final int actionId;
    public final EditorFragment fragment;

    public EditorActionClickListener(EditorFragment fragment, int actionId) {
        this.actionId = actionId;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        EditorFragment frg;
        switch (actionId) {
            case 0:
                frg = fragment;
                // Ignore taps that come within a second of the last handled one
                if (SystemClock.elapsedRealtime() - frg.lastActionTime >= 1000L) {
                    // The time is stored only for handled taps, so ignored taps do not extend the
                    // wait. For example, after a tap handled at 5000 ms, a tap at 5800 is dropped
                    // and one at 6000 goes through.
                    frg.lastActionTime = SystemClock.elapsedRealtime();
                    frg.showDiscardDialog();
                }

                break;
            case 1:
                frg = fragment;
                if (SystemClock.elapsedRealtime() - frg.lastActionTime >= 1000L) {
                    frg.lastActionTime = SystemClock.elapsedRealtime();
                    androidx.navigation.NavDestination currentDest = androidx.navigation.fragment.NavHostFragment.findNavController(frg).getCurrentDestination();

                    // Outside the editor screen just go back; inside it, open the selected text style
                    if ((currentDest != null && currentDest.getId() == R.id.editorFragment) != true) {
                        androidx.navigation.fragment.NavHostFragment.findNavController(frg).popBackStack();
                    } else {
                        EditorTextStyle item = frg.getTextStyleViewModel().getSelectedItem().getValue();
                        // With no selected text style, the tap does nothing beyond resetting the
                        // timer.
                        if (item != null) {
                            androidx.navigation.fragment.NavHostFragment.findNavController(frg).navigate(new ActionEditorFragmentToAddTextFragment(item, 0));
                        }
                    }
                }

                break;
            default:
                frg = fragment;
                if (SystemClock.elapsedRealtime() - frg.lastActionTime >= 1000L) {
                    frg.lastActionTime = SystemClock.elapsedRealtime();
                    // Draw mode is closed first. The editing controls are hidden only when the
                    // photo editor helper has been set.
                    frg.closeDrawMode();
                    PhotoEditor photoEditor = frg.photoEditorHelper;
                    if (photoEditor != null) {
                        photoEditor.hideEditingControls();
                    }
                }

                break;
        }
    }
}
