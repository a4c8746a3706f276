/*
 * Groups the views of the crop screen so the fragment can pass them around as one object. These
 * include the cropper itself, the flip and rotate controls, the shapes panel and its list, a
 * drawing layer and several action buttons. The fragment looks each view up and supplies it to the
 * constructor; the class does no lookups of its own. The fields are final, so one instance always
 * refers to the same view tree, and getRoot returns the top layout.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.theartofdev.edmodo.cropper.CropImageView;

import stickers.lol.maker.views.DrawPaintViewLayer;

/**
 * View binding of fragment_crop (CropFragment looks the views up itself and builds this; the code
 * also names it CropBinding).
 */
public final class FragmentCropBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout autoCropLoadProgress;
    public final MaterialButton btnAutoCrop;
    public final MaterialButton btnBack;
    public final ImageView btnCloseShapes;
    public final MaterialButton btnCrop;
    public final MaterialButton btnManual;
    public final MaterialButton btnShapes;
    public final CropImageView cropImageView;
    public final ImageView flipHBtn;
    public final ImageView flipVBtn;
    public final MaterialButton btnNext;
    public final ImageView rotateBtn;
    public final ConstraintLayout shapesPanel;
    public final RecyclerView shapesRecyclerView;
    public final MaterialButton btnSkip;
    public final DrawPaintViewLayer stickerDrawView;

    /**
     * All seventeen parameters are stored in the order given with no checks. Seven of them are
     * MaterialButton and four are ImageView, so arguments swapped among the same type still
     * compile and would only be noticed at run time when the wrong control responds.
     */
    public FragmentCropBinding(ConstraintLayout rootView, ConstraintLayout autoCropLoadProgress,
            MaterialButton btnAutoCrop, MaterialButton btnBack, ImageView btnCloseShapes,
            MaterialButton btnCrop, MaterialButton btnManual, MaterialButton btnShapes,
            CropImageView cropImageView, ImageView flipHBtn, ImageView flipVBtn,
            MaterialButton btnNext, ImageView rotateBtn, ConstraintLayout shapesPanel,
            RecyclerView shapesRecyclerView, MaterialButton btnSkip, DrawPaintViewLayer stickerDrawView) {
        this.rootView = rootView;
        this.autoCropLoadProgress = autoCropLoadProgress;
        this.btnAutoCrop = btnAutoCrop;
        this.btnBack = btnBack;
        this.btnCloseShapes = btnCloseShapes;
        this.btnCrop = btnCrop;
        this.btnManual = btnManual;
        this.btnShapes = btnShapes;
        this.cropImageView = cropImageView;
        this.flipHBtn = flipHBtn;
        this.flipVBtn = flipVBtn;
        this.btnNext = btnNext;
        this.rotateBtn = rotateBtn;
        this.shapesPanel = shapesPanel;
        this.shapesRecyclerView = shapesRecyclerView;
        this.btnSkip = btnSkip;
        this.stickerDrawView = stickerDrawView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
