/*
 * Groups the views of the file picker screen into one object that its fragment fills by passing
 * each view to the constructor. No inflate or bind method exists here, so the caller does all
 * lookups and decides which view goes in which slot. The constructor keeps each reference as
 * given, and getRoot hands back the top layout for use as the fragment's view. The fields are
 * final, so a view cannot be swapped after construction, and a new view tree needs a new binding.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/** View binding of fragment_files (FilesFragment looks the views up itself and builds this). */
public final class FilesBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView backBtn;
    public final ImageView closeBtn;
    public final ConstraintLayout constraintLayout;
    public final MaterialButton dirButton;
    public final RecyclerView dirList;
    public final FrameLayout dirListPanel;
    public final RecyclerView filesList;
    public final ProgressBar loadingItem;
    public final ImageView moreButton;
    public final ConstraintLayout multiConstraintLayout;
    public final TextView multiSelectTitle;
    public final TextView nextBtn;
    public final RecyclerView selectedImages;

    /**
     * Arguments are stored in order without null checks, so a view the caller could not find ends
     * up as a null field.
     */
    public FilesBinding(ConstraintLayout rootView, ImageView backBtn, ImageView closeBtn,
            ConstraintLayout constraintLayout, MaterialButton dirButton, RecyclerView dirList,
            FrameLayout dirListPanel, RecyclerView filesList, ProgressBar loadingItem,
            ImageView moreButton, ConstraintLayout multiConstraintLayout, TextView multiSelectTitle,
            TextView nextBtn, RecyclerView selectedImages) {
        this.rootView = rootView;
        this.backBtn = backBtn;
        this.closeBtn = closeBtn;
        this.constraintLayout = constraintLayout;
        this.dirButton = dirButton;
        this.dirList = dirList;
        this.dirListPanel = dirListPanel;
        this.filesList = filesList;
        this.loadingItem = loadingItem;
        this.moreButton = moreButton;
        this.multiConstraintLayout = multiConstraintLayout;
        this.multiSelectTitle = multiSelectTitle;
        this.nextBtn = nextBtn;
        this.selectedImages = selectedImages;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
