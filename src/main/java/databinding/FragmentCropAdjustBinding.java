/*
 * Bundles the views of the crop adjustment screen so the fragment can reach the brush controls,
 * the drawing surfaces, undo and redo, and the loading frame through one object. The fragment does
 * the lookups and passes every view to the constructor; nothing here inflates a layout or searches
 * for ids. The object only holds final references, so it stays tied to one view tree, and getRoot
 * returns the layout the fragment shows.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import stickers.lol.maker.views.AdjustCroppingView;
import stickers.lol.maker.views.DrawImageDraweeView;
import stickers.lol.maker.views.DrawImageSizePreview;

/**
 * View binding of fragment_crop_adjust (CropAdjustFragment looks the views up itself and builds
 * this; the code also names it CropAdjustBinding).
 */
public final class FragmentCropAdjustBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton adjEraseBtn;
    public final MaterialButton adjRestoreBtn;
    public final Slider adjSizeSeekBar;
    public final AdjustCroppingView adjustBrush2;
    public final FrameLayout adjustCropLoadProgress;
    public final MaterialButton adjustDoneBtn;
    public final ImageView adjustRedoBtn;
    public final ImageView adjustUndoBtn;
    public final MaterialButton backBtnAdjust;
    public final DrawImageDraweeView imgPhotoEditorSticker;
    public final DrawImageSizePreview sizeAdjPreview;

    /**
     * Each argument is assigned to the field of the same name with no checks. The argument order
     * must match the parameter list, because several neighbouring parameters share a type and a
     * swap among them would compile without error.
     */
    public FragmentCropAdjustBinding(ConstraintLayout rootView, MaterialButton adjEraseBtn,
            MaterialButton adjRestoreBtn, Slider adjSizeSeekBar, AdjustCroppingView adjustBrush2,
            FrameLayout adjustCropLoadProgress, MaterialButton adjustDoneBtn, ImageView adjustRedoBtn,
            ImageView adjustUndoBtn, MaterialButton backBtnAdjust,
            DrawImageDraweeView imgPhotoEditorSticker, DrawImageSizePreview sizeAdjPreview) {
        this.rootView = rootView;
        this.adjEraseBtn = adjEraseBtn;
        this.adjRestoreBtn = adjRestoreBtn;
        this.adjSizeSeekBar = adjSizeSeekBar;
        this.adjustBrush2 = adjustBrush2;
        this.adjustCropLoadProgress = adjustCropLoadProgress;
        this.adjustDoneBtn = adjustDoneBtn;
        this.adjustRedoBtn = adjustRedoBtn;
        this.adjustUndoBtn = adjustUndoBtn;
        this.backBtnAdjust = backBtnAdjust;
        this.imgPhotoEditorSticker = imgPhotoEditorSticker;
        this.sizeAdjPreview = sizeAdjPreview;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
