/*
 * Restores editor content removed earlier and keeps the redo and undo buttons in step, or, in the
 * other mode, puts away the text editor and editing controls. Restoring works on the last entry of
 * the editor's removedViews list: a brush drawing view brings back one stroke from its redo stack,
 * while any other view is moved back onto the canvas and into addedViews. The redo button's
 * enabled state is then set from what is left to restore. Both modes share the fragment's 1000 ms
 * lastActionTime debounce with the other listeners here.
 */
package app.editor.callbacks;

import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

import databinding.EditorBinding;
import photoeditor.BrushStroke;
import photoeditor.CanvasChangeListener;
import photoeditor.DrawingListener;
import photoeditor.PhotoEditor;
import stickers.lol.maker.frg.EditorFragment;
import stickers.lol.maker.models.ViewType;
import stickers.lol.maker.photoeditor.BrushDrawingView;

/**
 * One click handler for two buttons, chosen by mode. Mode 0 brings back the most recently removed
 * item. Any other mode closes the stickers panel and clears the selection.
 */
public final class UndoClickListener implements View.OnClickListener {
    public final int mode;
    public final EditorFragment fragment;

    public UndoClickListener(EditorFragment editorFragment, int i) {
        this.mode = i;
        this.fragment = editorFragment;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditorFragment fragment = this.fragment;
                if (SystemClock.elapsedRealtime() - fragment.lastActionTime < 1000) {
                    return;
                }
                fragment.lastActionTime = SystemClock.elapsedRealtime();
                EditorBinding binding = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                PhotoEditor photoEditor = fragment.photoEditorHelper;
                // Stays false when there is no editor or nothing removed, which disables the redo
                // button below.
                boolean canRedo = false;
                if (photoEditor != null) {
                    ArrayList<View> removedViews = photoEditor.removedViews;
                    if (removedViews.size() > 0) {
                        // Only the last removed entry is looked at, so items come back in reverse
                        // order of removal.
                        View lastView = removedViews.get(removedViews.size() - 1);
                        if (lastView instanceof BrushDrawingView) {
                            // Brush strokes are restored on the drawing view itself; the view stays in the list.
                            BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
                            if (brushDrawingView != null) {
                                Stack<BrushStroke> stack = brushDrawingView.redoStack;
                                // With an empty redo stack nothing is restored, yet the listener
                                // below is still called.
                                if (!stack.empty()) {
                                    BrushStroke stroke = stack.pop();
                                    brushDrawingView.undoStack.push(stroke);
                                    brushDrawingView.invalidate();
                                }
                                DrawingListener drawingListener = brushDrawingView.drawingListener;
                                if (drawingListener != null) {
                                    ((PhotoEditor) drawingListener).addBrushStroke(brushDrawingView);
                                }
                                // Redo stays enabled while the redo stack still holds strokes.
                                canRedo = !stack.empty();
                            }
                        } else {
                            // Removing from removedViews before adding to the canvas and
                            // addedViews moves the view between the lists; e.g. with [A, B]
                            // removed, B returns, one entry remains and redo stays enabled; the
                            // next click returns A and disables it.
                            removedViews.remove(removedViews.size() - 1);
                            photoEditor.photoEditorView.addView(lastView);
                            ArrayList<View> addedViews = photoEditor.addedViews;
                            addedViews.add(lastView);
                            Object tag = lastView.getTag();
                            CanvasChangeListener canvasChangeListener = photoEditor.listener;
                            // The view-added callback fires only for views whose tag is a
                            // ViewType.
                            if (canvasChangeListener != null && tag != null && (tag instanceof ViewType)) {
                                ViewType viewType = (ViewType) tag;
                                addedViews.size();
                                canvasChangeListener.onViewAdded();
                            }
                            canRedo = removedViews.size() != 0;
                        }
                    }
                }
                binding.redoButton.setEnabled(canRedo);
                EditorBinding binding2 = fragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                // Undo is enabled on every accepted click, whether or not anything was restored.
                binding2.undoButton.setEnabled(true);
                return;
            default:
                EditorFragment fragment2 = this.fragment;
                // Any mode other than 0: same debounce, then the text editor and editing controls
                // are hidden.
                if (SystemClock.elapsedRealtime() - fragment2.lastActionTime >= 1000) {
                    fragment2.lastActionTime = SystemClock.elapsedRealtime();
                    fragment2.hideTextEditor();
                    PhotoEditor photoEditor2 = fragment2.photoEditorHelper;
                    if (photoEditor2 != null) {
                        photoEditor2.hideEditingControls();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
