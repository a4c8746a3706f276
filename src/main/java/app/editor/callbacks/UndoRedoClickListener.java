/*
 * Handles two editor buttons, chosen by the actionId fixed at construction: 0 undoes the latest
 * canvas change, and any other value hides the sticker panel and the editing controls. Both
 * branches are debounced against the fragment's lastActionTime, which EditorActionClickListener
 * also updates. Undo works directly on the PhotoEditor's addedViews, removedViews, imageUris and
 * redoViews lists and on the brush view's undo and redo stacks. It then sets the enabled state of
 * the undo and redo buttons.
 */
package app.editor.callbacks;

import android.net.Uri;
import android.os.SystemClock;
import android.view.View;

import java.util.ArrayList;
import java.util.Stack;

import stickers.lol.maker.frg.EditorFragment;
import stickers.lol.maker.models.ViewType;
import stickers.lol.maker.photoeditor.BrushDrawingView;
import stickers.lol.maker.views.DrawImageDraweeView;
import photoeditor.PhotoEditor;
import photoeditor.CanvasChangeListener;
import photoeditor.DrawingListener;
import kotlin.jvm.internal.Intrinsics;
import databinding.EditorBinding;

public final class UndoRedoClickListener implements View.OnClickListener {

    public final int actionId;
    public final EditorFragment fragment;

    public UndoRedoClickListener(EditorFragment fragment, int actionId) {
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
                    frg.lastActionTime = SystemClock.elapsedRealtime();
                    EditorBinding viewBinding = frg.binding;
                    Intrinsics.checkNotNull(viewBinding);
                    // When the helper is null, nothing is undone and canDo stays false, so the
                    // undo button is disabled.
                    PhotoEditor photoEditor = frg.photoEditorHelper;
                    // Undo the last change; the undo button stays enabled while more can be undone
                    boolean canDo = false;
                    if (photoEditor != null) {
                        ArrayList addedViews = photoEditor.addedViews;
                        boolean z;
                        // The brush and image paths set z themselves and break out of this block.
                        // Their result then replaces the final check of whether addedViews is
                        // empty.
                        uno:
                        {
                            // With no added views nothing changes, and the final check sets z to
                            // false.
                            if (addedViews.size() > 0) {
                                View lastView = (View) addedViews.get(addedViews.size() - 1);
                                // A brush view on top means the last change was a stroke. One
                                // stroke moves from undoStack to redoStack, and the view on top of
                                // the drawing listener's list is then taken off.
                                if (lastView instanceof BrushDrawingView) {
                                    BrushDrawingView brushDrawingView = photoEditor.brushDrawingView;
                                    if (brushDrawingView != null) {
                                        Stack undoStack = brushDrawingView.undoStack;
                                        // An empty undo stack skips the pop, but the view removal
                                        // below still runs.
                                        if (!undoStack.empty()) {
                                            Object pop = undoStack.pop();
                                            ((Stack) brushDrawingView.redoStack).push(pop);
                                            brushDrawingView.invalidate();
                                        }
                                        DrawingListener drawingListener = brushDrawingView.drawingListener;
                                        if (drawingListener != null) {
                                            // The drawing listener must be a PhotoEditor, or this
                                            // cast throws a ClassCastException.
                                            PhotoEditor photoEditor2 = (PhotoEditor) drawingListener;
                                            ArrayList addedViews2 = photoEditor2.addedViews;
                                            if (addedViews2.size() > 0) {
                                                View lastAddedView = (View) addedViews2.remove(addedViews2.size() - 1);
                                                // A brush view stays attached to photoEditorView and
                                                // only other views are detached. Either way, the
                                                // removed entry is kept in removedViews.
                                                if (!(lastAddedView instanceof BrushDrawingView)) {
                                                    photoEditor2.photoEditorView.removeView(lastAddedView);
                                                }
                                                photoEditor2.removedViews.add(lastAddedView);
                                            }
                                            CanvasChangeListener canvasChangeListener = photoEditor2.listener;
                                            if (canvasChangeListener != null) {
                                                ViewType viewType = ViewType.BRUSH_DRAWING;
                                                addedViews2.size();
                                                canvasChangeListener.onViewRemoved();
                                            }

                                        }
                                        // Undo stays available while strokes remain. For example,
                                        // three strokes leave two after the pop, so z is true.
                                        if (!undoStack.empty()) {
                                            z = true;
                                            break uno;
                                        }
                                    }
                                    // Reached when no stroke is left or the brush view is null.
                                    // The undo button is then disabled even if other views remain
                                    // in addedViews.
                                    z = false;
                                    break uno;
                                }
                                // An image view is undone by stepping back through the imageUris
                                // history, and the view itself is kept.
                                if (lastView instanceof DrawImageDraweeView) {
                                    ArrayList imageUris = photoEditor.imageUris;
                                    if (imageUris.size() > 1) {
                                        // The dropped URI goes to redoViews. For example, [a, b,
                                        // c] moves c there and the image reverts to b.
                                        String str = (String) imageUris.get(imageUris.size() - 1);
                                        imageUris.remove(imageUris.size() - 1);
                                        photoEditor.redoViews.add(str);

                                        if (!imageUris.isEmpty()) {
                                            // Any exception while reverting the image is
                                            // swallowed, so the URI lists stay changed even if the
                                            // displayed image does not.
                                            try {
                                                String uri = (String) imageUris.get(imageUris.size() - 1);
                                                CanvasChangeListener canvasChangeListener = photoEditor.listener;
                                                // With a listener, the change is only reported
                                                // through onImageChanged. Without one, the URI is
                                                // set on currentImageView directly.
                                                if (canvasChangeListener != null) {
                                                    Uri parse = Uri.parse(uri);
                                                    canvasChangeListener.onImageChanged();
                                                } else {
                                                    photoEditor.currentImageView.setImageURI(uri);
                                                }
                                            } catch (Exception ignored) {
                                            }

                                            // Before the removal the list held at least two
                                            // entries, so one is left and z is true.
                                            z = !imageUris.isEmpty();
                                            break uno;
                                        } else {
                                            addedViews.remove(addedViews.size() - 1);
                                            photoEditor.photoEditorView.removeView(lastView);
                                            photoEditor.removedViews.add(lastView);
                                        }
                                    } else {
                                        // A single URI cannot be stepped back, so the whole view
                                        // is removed as for any other type.
                                        addedViews.remove(addedViews.size() - 1);
                                        photoEditor.photoEditorView.removeView(lastView);
                                        photoEditor.removedViews.add(lastView);
                                    }
                                } else {
                                    // Any other view type is detached from photoEditorView and
                                    // moved from addedViews to removedViews.
                                    addedViews.remove(addedViews.size() - 1);
                                    photoEditor.photoEditorView.removeView(lastView);
                                    photoEditor.removedViews.add(lastView);
                                }
                                // Listeners hear of the removal only when the view's tag is a
                                // ViewType. Untagged views are removed silently.
                                if (photoEditor.listener != null) {
                                    Object tag = lastView.getTag();
                                    if (tag != null && (tag instanceof ViewType)) {
                                        CanvasChangeListener canvasChangeListener = photoEditor.listener;
                                        ViewType viewType2 = (ViewType) tag;
                                        addedViews.size();
                                        canvasChangeListener.onViewRemoved();
                                    }
                                }
                            }


                            // After a plain removal, undo stays enabled while any added view
                            // remains. For example, two stickers become one, so z is true.
                            if (addedViews.size() == 0) {
                                z = false;
                            } else {
                                z = true;
                            }
                        }

                        if (z) {
                            canDo = true;
                        }
                    }

                    viewBinding.undoButton.setEnabled(canDo);
                    EditorBinding viewBinding2 = frg.binding;
                    Intrinsics.checkNotNull(viewBinding2);
                    // Redo is enabled after every handled undo tap, even one where nothing was
                    // undone.
                    viewBinding2.redoButton.setEnabled(true);
                }

                break;
            // Any actionId other than 0 ends up here. The editing controls are hidden only when
            // the helper exists.
            default:
                frg = fragment;
                if (SystemClock.elapsedRealtime() - frg.lastActionTime >= 1000L) {
                    frg.lastActionTime = SystemClock.elapsedRealtime();
                    frg.hideStickerPanel();
                    PhotoEditor photoEditor2 = frg.photoEditorHelper;
                    if (photoEditor2 != null) {
                        photoEditor2.hideEditingControls();
                    }
                }

                break;
        }
    }
}
