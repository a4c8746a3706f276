/*
 * Holds the views of fragment_editor: the photo editor view, a brush view, undo, redo, save and
 * back buttons, the tool buttons, and panels for background, border, drawing, stickers and text.
 * Only the public constructor creates it. It stores each view under its own name, then stores
 * seven of them again under the second names the listeners read, so each such pair is one object.
 * getRoot returns the top ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.google.android.material.tabs.TabLayout;

import stickers.lol.maker.photoeditor.BrushDrawingView;
import stickers.lol.maker.photoeditor.PhotoEditorView;
import stickers.lol.maker.views.ColorSeekBar;
import stickers.lol.maker.views.DrawColorPreview;
import stickers.lol.maker.views.DrawImageSizePreview;

/**
 * View binding of fragment_editor. Some listeners read views under other names: lockButton is
 * lockMove, optionsPanel the background panel, tabPanel the border panel, textDone and
 * doneButton the text panel's close button, bottomPanel the text panel, tabContainer the
 * stickers panel's button row.
 */
public final class EditorBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton addBorderBtn;
    public final MaterialButton addPhotoBtn;
    public final MaterialButton addPhotoBtn2;
    public final ConstraintLayout backgroundView;
    /**
     * The bg, border, draw and stickers groups each have a line View, a ViewPager2, a TabLayout
     * and a ConstraintLayout panel; the stickers group also has stickersTabLayout2, whose type is
     * MaterialButtonToggleGroup, not TabLayout.
     */
    public final View bgLine;
    public final ViewPager2 bgPager;
    public final TabLayout bgTabLayout;
    public final View borderLine;
    public final ViewPager2 borderPager;
    public final TabLayout borderTabLayout;
    public final ConstraintLayout borderView;
    /**
     * brush and photoEditorView use the app's own photoeditor view types; the binding only holds
     * references to them.
     */
    public final BrushDrawingView brush;
    public final ImageView closeBackgroundBtn;
    public final ImageView closeBorderBtn;
    public final ImageView closeBtn;
    public final ImageView closeStickersBtn;
    public final DrawColorPreview colorPreview;
    public final ColorSeekBar colorSeekBar2;
    public final ImageView doneDrawBtn;
    public final View drLine;
    public final ViewPager2 drawPager;
    public final TabLayout drawTabLayout;
    public final ConstraintLayout drawView;
    public final MaterialButton edBtnDraw;
    public final MaterialButton edBtnEmoji;
    public final MaterialButton edBtnText;
    public final MaterialButton editorBack;
    public final HorizontalScrollView editorButtons;
    public final View line;
    public final ImageView lockMove;
    /**
     * pager and tabLayout are a ViewPager2 and a TabLayout outside the four prefixed groups.
     */
    public final ViewPager2 pager;
    public final PhotoEditorView photoEditorView;
    public final MaterialButton redoButton;
    public final MaterialButton saveButton;
    public final ImageView showKeyboard;
    public final DrawImageSizePreview sizeImagePreview;
    public final HorizontalScrollView ssScroll;
    public final View stickersLine;
    public final ViewPager2 stickersPager;
    public final TabLayout stickersTabLayout;
    public final MaterialButtonToggleGroup stickersTabLayout2;
    public final ConstraintLayout stickersView;
    public final TabLayout tabLayout;
    public final ConstraintLayout textEditor;
    public final ConstraintLayout toolbar;
    public final MaterialButton undoButton;
    /**
     * The seven fields from here on are second names for views declared above; each holds the same
     * reference, so a listener or visibility change through either name acts on the one view.
     */
    public final ImageView lockButton;
    public final ConstraintLayout optionsPanel;
    public final ConstraintLayout tabPanel;
    /**
     * textDone and doneButton both hold closeBtn, so setOnClickListener through one replaces a
     * listener set through the other, and only the last one set runs.
     */
    public final ImageView textDone;
    public final ImageView doneButton;
    public final ConstraintLayout bottomPanel;
    /**
     * tabContainer has the toggle-group type of stickersTabLayout2, not TabLayout.
     */
    public final MaterialButtonToggleGroup tabContainer;

    /**
     * Arguments are positional and many share a type (MaterialButton, ConstraintLayout,
     * ViewPager2, TabLayout, ImageView, View), so a swap compiles and wires a field, and any
     * second name taken from it, to the wrong view; no argument is checked for null.
     */
    public EditorBinding(
            ConstraintLayout rootView,
            MaterialButton addBorderBtn,
            MaterialButton addPhotoBtn,
            MaterialButton addPhotoBtn2,
            ConstraintLayout backgroundView,
            View bgLine,
            ViewPager2 bgPager,
            TabLayout bgTabLayout,
            View borderLine,
            ViewPager2 borderPager,
            TabLayout borderTabLayout,
            ConstraintLayout borderView,
            BrushDrawingView brush,
            ImageView closeBackgroundBtn,
            ImageView closeBorderBtn,
            ImageView closeBtn,
            ImageView closeStickersBtn,
            DrawColorPreview colorPreview,
            ColorSeekBar colorSeekBar2,
            ImageView doneDrawBtn,
            View drLine,
            ViewPager2 drawPager,
            TabLayout drawTabLayout,
            ConstraintLayout drawView,
            MaterialButton edBtnDraw,
            MaterialButton edBtnEmoji,
            MaterialButton edBtnText,
            MaterialButton editorBack,
            HorizontalScrollView editorButtons,
            View line,
            ImageView lockMove,
            ViewPager2 pager,
            PhotoEditorView photoEditorView,
            MaterialButton redoButton,
            MaterialButton saveButton,
            ImageView showKeyboard,
            DrawImageSizePreview sizeImagePreview,
            HorizontalScrollView ssScroll,
            View stickersLine,
            ViewPager2 stickersPager,
            TabLayout stickersTabLayout,
            MaterialButtonToggleGroup stickersTabLayout2,
            ConstraintLayout stickersView,
            TabLayout tabLayout,
            ConstraintLayout textEditor,
            ConstraintLayout toolbar,
            MaterialButton undoButton) {
        this.rootView = rootView;
        this.addBorderBtn = addBorderBtn;
        this.addPhotoBtn = addPhotoBtn;
        this.addPhotoBtn2 = addPhotoBtn2;
        this.backgroundView = backgroundView;
        this.bgLine = bgLine;
        this.bgPager = bgPager;
        this.bgTabLayout = bgTabLayout;
        this.borderLine = borderLine;
        this.borderPager = borderPager;
        this.borderTabLayout = borderTabLayout;
        this.borderView = borderView;
        this.brush = brush;
        this.closeBackgroundBtn = closeBackgroundBtn;
        this.closeBorderBtn = closeBorderBtn;
        this.closeBtn = closeBtn;
        this.closeStickersBtn = closeStickersBtn;
        this.colorPreview = colorPreview;
        this.colorSeekBar2 = colorSeekBar2;
        this.doneDrawBtn = doneDrawBtn;
        this.drLine = drLine;
        this.drawPager = drawPager;
        this.drawTabLayout = drawTabLayout;
        this.drawView = drawView;
        this.edBtnDraw = edBtnDraw;
        this.edBtnEmoji = edBtnEmoji;
        this.edBtnText = edBtnText;
        this.editorBack = editorBack;
        this.editorButtons = editorButtons;
        this.line = line;
        this.lockMove = lockMove;
        this.pager = pager;
        this.photoEditorView = photoEditorView;
        this.redoButton = redoButton;
        this.saveButton = saveButton;
        this.showKeyboard = showKeyboard;
        this.sizeImagePreview = sizeImagePreview;
        this.ssScroll = ssScroll;
        this.stickersLine = stickersLine;
        this.stickersPager = stickersPager;
        this.stickersTabLayout = stickersTabLayout;
        this.stickersTabLayout2 = stickersTabLayout2;
        this.stickersView = stickersView;
        this.tabLayout = tabLayout;
        this.textEditor = textEditor;
        this.toolbar = toolbar;
        this.undoButton = undoButton;
        // The second names copy constructor parameters, not fields, so passing a different
        // closeBtn argument changes closeBtn, textDone and doneButton together.
        this.lockButton = lockMove;
        this.optionsPanel = backgroundView;
        this.tabPanel = borderView;
        this.textDone = closeBtn;
        this.doneButton = closeBtn;
        this.bottomPanel = textEditor;
        this.tabContainer = stickersTabLayout2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
