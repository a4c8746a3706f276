package app.editor.callbacks;

import android.os.SystemClock;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import databinding.EditorBinding;
import photoeditor.PhotoEditor;
import stickers.lol.maker.frg.EditorFragment;

/**
 * Mode 0 saves, but only once the canvas has content. Any other mode closes the tab panel.
 */
public final class EmptyStateClickListener implements View.OnClickListener {
    public final int mode;
    public final EditorFragment fragment;

    public EmptyStateClickListener(EditorFragment editorFragment, int i) {
        this.mode = i;
        this.fragment = editorFragment;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditorFragment fragment = this.fragment;
                int i = EditorFragment.DEFAULT_FLAG;
                sg.i_2.f(fragment, "this$0");
                // Taps within 1000 ms of the fragment's last action are dropped.
                if (SystemClock.elapsedRealtime() - fragment.lastActionTime >= 1000) {
                    fragment.lastActionTime = SystemClock.elapsedRealtime();
                    PhotoEditor photoEditor = fragment.photoEditorHelper;
                    // Nothing has been added yet: highlight the add buttons.
                    if (photoEditor != null && photoEditor.addedViews.size() == 0) {
                        EditorBinding binding = fragment.binding;
                        sg.i_2.c(binding);
                        MaterialButton edBtnText = binding.edBtnText;
                        sg.i_2.e(edBtnText, "binding.edBtnText");
                        // All four add buttons are highlighted, and the method returns without
                        // saving.
                        fragment.highlightButton(edBtnText);
                        EditorBinding binding2 = fragment.binding;
                        sg.i_2.c(binding2);
                        MaterialButton addPhotoBtn = binding2.addPhotoBtn;
                        sg.i_2.e(addPhotoBtn, "binding.addPhotoBtn");
                        fragment.highlightButton(addPhotoBtn);
                        EditorBinding binding3 = fragment.binding;
                        sg.i_2.c(binding3);
                        MaterialButton edBtnEmoji = binding3.edBtnEmoji;
                        sg.i_2.e(edBtnEmoji, "binding.edBtnEmoji");
                        fragment.highlightButton(edBtnEmoji);
                        EditorBinding binding4 = fragment.binding;
                        sg.i_2.c(binding4);
                        MaterialButton edBtnDraw = binding4.edBtnDraw;
                        sg.i_2.e(edBtnDraw, "binding.edBtnDraw");
                        fragment.highlightButton(edBtnDraw);
                        return;
                    }
                    // A null editor skips the empty check, so saving still starts and only
                    // finishEditing is skipped.
                    PhotoEditor photoEditor2 = fragment.photoEditorHelper;
                    if (photoEditor2 != null) {
                        photoEditor2.finishEditing();
                    }
                    EditorBinding binding5 = fragment.binding;
                    sg.i_2.c(binding5);
                    // INVISIBLE (4) keeps the lock button's layout space. The options panel below
                    // uses GONE (8) and gives its space up.
                    binding5.lockButton.setVisibility(4);
                    // The editor and toolbar reach their final state before the coroutine is
                    // started below.
                    fragment.hideTopBar();
                    fragment.finishDrawing();
                    fragment.resetToolbar();
                    EditorBinding binding6 = fragment.binding;
                    sg.i_2.c(binding6);
                    binding6.optionsPanel.setVisibility(8);
                    // The save work is handed to SaveStickerCoroutine. Nothing after this call
                    // depends on its result.
                    bf.b_2.D(sf.w_2.F(fragment), null, 0, new SaveStickerCoroutine(fragment, null), 3);
                    return;
                }
                return;
            default:
                EditorFragment fragment2 = this.fragment;
                int i2 = EditorFragment.DEFAULT_FLAG;
                sg.i_2.f(fragment2, "this$0");
                if (SystemClock.elapsedRealtime() - fragment2.lastActionTime >= 1000) {
                    fragment2.lastActionTime = SystemClock.elapsedRealtime();
                    // The toolbar is reset and the tab panel hidden with GONE before the selection
                    // is cleared.
                    fragment2.resetToolbar();
                    EditorBinding binding7 = fragment2.binding;
                    sg.i_2.c(binding7);
                    binding7.tabPanel.setVisibility(8);
                    PhotoEditor photoEditor3 = fragment2.photoEditorHelper;
                    if (photoEditor3 != null) {
                        photoEditor3.clearSelection();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
