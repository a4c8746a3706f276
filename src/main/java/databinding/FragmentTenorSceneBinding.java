/*
 * Holds the views of the Tenor scene picker: a scene image with its slider, a toolbar, and cancel
 * and select buttons. The fragment that looks these views up supplies them, and no inflate or bind
 * method exists here.
 */
package databinding;

import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

/**
 * View binding of fragment_tenor_scene (TenorSceneFragment looks the views up itself and builds
 * this; the code also names it stickers.lol.databinding.FragmentTenorSceneBinding).
 */
public final class FragmentTenorSceneBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton cancelButton;
    public final ImageView sceneImage;
    public final Slider sceneSeekBar;
    public final Toolbar sceneToolbar;
    public final MaterialButton selectButton;

    /**
     * Values are stored unchecked. cancelButton and selectButton share a type, so passing them in
     * the wrong order compiles and would swap their roles.
     */
    public FragmentTenorSceneBinding(ConstraintLayout rootView, MaterialButton cancelButton,
            ImageView sceneImage, Slider sceneSeekBar, Toolbar sceneToolbar, MaterialButton selectButton) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.sceneImage = sceneImage;
        this.sceneSeekBar = sceneSeekBar;
        this.sceneToolbar = sceneToolbar;
        this.selectButton = selectButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
