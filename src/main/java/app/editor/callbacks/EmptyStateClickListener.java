/*
 * Handles two buttons of the editor fragment, chosen by the mode passed in. Both modes share the
 * fragment's lastActionTime with the other click listeners here, so a click within 1000 ms of any
 * earlier accepted one is ignored. Mode 0 either draws attention to the add buttons when the
 * canvas is empty or hides the editing UI and starts a save. Any other mode restores the bottom
 * bar and closes the tab panel.
 */
package app.editor.callbacks;

import android.os.SystemClock;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import databinding.EditorBinding;
import photoeditor.PhotoEditor;
import stickers.lol.maker.frg.EditorFragment;

public final class EmptyStateClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0 for the save path, any other value for the panel-closing
     * path.
     */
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
                // Debounce: with the last accepted action at 5000 ms, a click at 5600 ms (600 ms
                // later) is dropped, while one at 6000 ms passes and becomes the new reference
                // time. elapsedRealtime is used because wall-clock changes do not affect it.
                if (SystemClock.elapsedRealtime() - fragment.lastActionTime >= 1000) {
                    fragment.lastActionTime = SystemClock.elapsedRealtime();
                    PhotoEditor photoEditor = fragment.photoEditorHelper;
                    // Nothing has been added yet: highlight the add buttons.
                    if (photoEditor != null && photoEditor.addedViews.size() == 0) {
                        EditorBinding binding = fragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                        MaterialButton edBtnText = binding.edBtnText;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(edBtnText, "binding.edBtnText");
                        // Each add button runs the fragment's rotate animation, and the early
                        // return below skips saving.
                        fragment.animateRotate(edBtnText);
                        EditorBinding binding2 = fragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                        MaterialButton addPhotoBtn = binding2.addPhotoBtn;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(addPhotoBtn, "binding.addPhotoBtn");
                        fragment.animateRotate(addPhotoBtn);
                        EditorBinding binding3 = fragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding3);
                        MaterialButton edBtnEmoji = binding3.edBtnEmoji;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(edBtnEmoji, "binding.edBtnEmoji");
                        fragment.animateRotate(edBtnEmoji);
                        EditorBinding binding4 = fragment.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding4);
                        MaterialButton edBtnDraw = binding4.edBtnDraw;
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(edBtnDraw, "binding.edBtnDraw");
                        fragment.animateRotate(edBtnDraw);
                        return;
                    }
                    // Reached when views exist or when photoEditorHelper is null, so a missing
                    // editor still leads to a save.
                    PhotoEditor photoEditor2 = fragment.photoEditorHelper;
                    if (photoEditor2 != null) {
                        photoEditor2.hideEditingControls();
                    }
                    EditorBinding binding5 = fragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding5);
                    // INVISIBLE keeps the lock button's layout space. The options panel below
                    // uses GONE and gives its space up.
                    binding5.lockButton.setVisibility(View.INVISIBLE);
                    // Along with the controls and lock button above, the text editor and options
                    // panel are put away before the save coroutine is invoked, so saving starts
                    // from the non-editing state.
                    fragment.hideTextEditor();
                    fragment.showBottomBar();
                    EditorBinding binding6 = fragment.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding6);
                    binding6.optionsPanel.setVisibility(View.GONE);
                    // Saving happens only on this path; the early return above keeps an empty
                    // canvas from being saved.
                    new SaveStickerCoroutine(fragment).invoke();
                    return;
                }
                return;
            // Any mode other than 0.
            default:
                EditorFragment fragment2 = this.fragment;
                if (SystemClock.elapsedRealtime() - fragment2.lastActionTime >= 1000) {
                    fragment2.lastActionTime = SystemClock.elapsedRealtime();
                    fragment2.showBottomBar();
                    EditorBinding binding7 = fragment2.binding;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding7);
                    // Closes the tab panel without keeping its layout space.
                    binding7.tabPanel.setVisibility(View.GONE);
                    PhotoEditor photoEditor3 = fragment2.photoEditorHelper;
                    if (photoEditor3 != null) {
                        photoEditor3.hideEditingControls();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
