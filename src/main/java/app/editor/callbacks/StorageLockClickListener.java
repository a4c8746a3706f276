/*
 * Handles two editor buttons chosen by mode, sharing the debounce on the fragment's lastActionTime
 * with the other listeners here. Mode 0 hides the editing controls and then either explains the
 * storage permission in a dialog or launches the fragment's gallery launcher with that permission.
 * Any other mode flips the enabled state of the current image view and shows a lock or open-lock
 * icon to match.
 */
package app.editor.callbacks;

import android.os.SystemClock;
import android.view.View;

import databinding.EditorBinding;
import stickers.lol.async.PermissionRationaleDialog;
import photoeditor.PhotoEditor;
import stickers.lol.R;
import stickers.lol.maker.frg.EditorFragment;

public final class StorageLockClickListener implements View.OnClickListener {
    public final int mode;
    public final EditorFragment fragment;

    public StorageLockClickListener(EditorFragment editorFragment, int i) {
        this.mode = i;
        this.fragment = editorFragment;
    }
    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditorFragment fragment = this.fragment;
                // A click less than 1000 ms after the last accepted one, such as 400 ms after it,
                // returns at once.
                if (SystemClock.elapsedRealtime() - fragment.lastActionTime < 1000) {
                    return;
                }
                fragment.lastActionTime = SystemClock.elapsedRealtime();
                PhotoEditor photoEditor = fragment.photoEditorHelper;
                if (photoEditor != null) {
                    photoEditor.hideEditingControls();
                }
                String permission = fragment.getSTORAGE_PERMISSION();
                // Platform call that returns true when the app should explain the permission
                // first, typically after an earlier denial; then the dialog is shown instead of
                // the launcher.
                boolean showRationale = fragment.shouldShowRequestPermissionRationale(permission);
                if (showRationale) {
                    PermissionRationaleDialog permissionRationaleDialog = new PermissionRationaleDialog();
                    // The tag names the dialog in the parent fragment manager.
                    permissionRationaleDialog.show(fragment.getParentFragmentManager(), "storage_tag");
                    return;
                }
                // The permission string is passed as the launcher's input.
                fragment.getGalleryLauncher().launch(permission);
                return;
            default:
                EditorFragment fragment2 = this.fragment;
                if (SystemClock.elapsedRealtime() - fragment2.lastActionTime >= 1000) {
                    fragment2.lastActionTime = SystemClock.elapsedRealtime();
                    PhotoEditor photoEditor2 = fragment2.photoEditorHelper;
                    // Stays false when there is no editor or no current image view, so those cases
                    // show the locked icon.
                    boolean unlocked = false;
                    if (photoEditor2 != null) {
                        View imageView = photoEditor2.currentImageView;
                        if (imageView != null) {
                            imageView.setEnabled(!imageView.isEnabled());
                            // Read back after the flip, so the icon follows the view's new state:
                            // enabled shows the open lock, disabled the lock.
                            unlocked = photoEditor2.currentImageView.isEnabled();
                        }
                    }
                    if (unlocked) {
                        EditorBinding binding = fragment2.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                        binding.lockButton.setImageResource(R.drawable.lock_open_variant);
                    } else {
                        EditorBinding binding2 = fragment2.binding;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(binding2);
                        binding2.lockButton.setImageResource(R.drawable.lock);
                    }
                }
        }
    }
}
