/*
 * Manages the overlay views on a PhotoEditorView canvas. It inflates image, emoji, sticker and
 * text views, attaches touch listeners, adds them centered to the canvas and tracks them in
 * addedViews, moving removed ones into removedViews. When a CanvasChangeListener is set, it is
 * told of each add, removal, text sticker selection and controls hide. Touch callbacks route back
 * here: image touches hide the editing controls, and text stickers get a StickerTouchListener
 * wired to ScrollListener for center guides. The Builder supplies the canvas, its source image and
 * its brush view, and the editor registers itself as the brush's drawing listener.
 */
package photoeditor;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.emoji.widget.EmojiTextView;

import java.util.ArrayList;

import stickers.lol.R;
import stickers.lol.async.FragmentClickListener;
import stickers.lol.maker.models.ColorModel;
import stickers.lol.maker.models.EditorTextStyle;
import stickers.lol.maker.models.ViewType;
import stickers.lol.maker.photoeditor.BrushDrawingView;
import stickers.lol.maker.photoeditor.PhotoEditorView;
import stickers.lol.maker.views.DrawImageDraweeView;
import stickers.lol.maker.views.EditorTextView;

public final class PhotoEditor implements DrawingListener {
    /**
     * Views on the canvas in the order they were added; the brush view is appended on each stroke,
     * and removeView acts only on views listed here.
     */
    public final ArrayList addedViews;
    public final ArrayList redoViews;
    /**
     * Views taken off the canvas by removeView; addBrushStroke discards its last entry.
     */
    public final ArrayList removedViews;
    /**
     * String form of the Uri of each loaded image, one entry per addImage or addDefaultSizeImage
     * call, with duplicates kept.
     */
    public final ArrayList imageUris;
    public final Context context;
    /**
     * Most recently added image; setChildrenEnabled skips any child with its id.
     */
    public DrawImageDraweeView currentImageView;
    public final PhotoEditorView photoEditorView;
    public final BrushDrawingView brushDrawingView;
    /**
     * Optional; every notification checks it for null first, so leaving it unset only silences
     * events.
     */
    public CanvasChangeListener listener;

    /**
     * Copied from Builder.brushEnabled and handed to each MultiTouchListener.
     */
    public final boolean multiTouchEnabled;
    public final LayoutInflater inflater;
    public ColorModel colorModel = null;
    /**
     * A single instance shared by all text stickers as their guide listener.
     */
    public final ScrollListener scrollListener = new ScrollListener(this);

    public PhotoEditor(PhotoEditor.Builder builder) {
        imageUris = new ArrayList();
        redoViews = new ArrayList();
        context = builder.context;
        photoEditorView = builder.photoEditorView;
        ImageView imageView = builder.source;
        brushDrawingView = builder.brushDrawingView;
        multiTouchEnabled = builder.brushEnabled;
        Object systemService = this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        inflater = (LayoutInflater) systemService;
        // Registers this editor for brush drawing events, so the Builder must supply a non-null
        // brush view.
        brushDrawingView.setBrushViewChangeListener(this);
        addedViews = new ArrayList();
        removedViews = new ArrayList();
        // A tap on the canvas hides the editing controls unless the brush is drawing.
        photoEditorView.setOnClickListener(new FragmentClickListener(this, 14));
    }

    /**
     * Takes the view off the canvas only when addedViews holds it, then moves it to removedViews
     * and notifies the listener; an untracked view, or one already removed by an earlier click, is
     * ignored.
     */
    public static void removeView(PhotoEditor photoEditor, final View view, ViewType viewType) {
        if (photoEditor.addedViews.size() > 0) {
            if (photoEditor.addedViews.contains(view)) {
                photoEditor.photoEditorView.removeView(view);
                photoEditor.addedViews.remove(view);
                photoEditor.removedViews.add(view);
                if (photoEditor.listener != null) {
                    photoEditor.addedViews.size();
                    photoEditor.listener.onViewRemoved();
                }
            }
        }
    }

    /**
     * The flag is inverted: true disables children and false enables them, except any child whose
     * id equals currentImageView's, which is left as is. With no current image every child is
     * affected. For example, true with two stickers plus the current image disables only the two
     * stickers.
     */
    public final void setChildrenEnabled(boolean enabled) {
        int number = photoEditorView.getChildCount();
        for (int count = 0; count < number; count++) {
            View child = photoEditorView.getChildAt(count);
            if (currentImageView == null) {
                child.setEnabled(!enabled);
            } else if (currentImageView.getId() != child.getId()) {
                child.setEnabled(!enabled);
            }
        }
    }

    /**
     * Inflates the layout for the type, tags the root with that type and wires its close icon,
     * when present, to removeView. Types without a case here, such as BRUSH_DRAWING, return null.
     */
    public final View createView(ViewType type) {
        View view = null;

        switch (type) {
            case TEXT_STICKER:
                view = inflater.inflate(R.layout.view_photo_editor_text_sticker, null);
                break;
            case PHOTO:
                view = inflater.inflate(R.layout.view_photo_editor_photo, null);
                break;
            case EMOJI:
                view = inflater.inflate(R.layout.view_photo_editor_emoji2, null);
                EmojiTextView emojiText = view.findViewById(R.id.emoji_text);
                if (emojiText != null) {
                    // Center the emoji and draw it with a software layer
                    emojiText.setGravity(Gravity.CENTER);
                    emojiText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                break;
            case IMAGE:
                view = inflater.inflate(R.layout.view_photo_editor_image2, null);
                break;
            case STICKER:
                view = inflater.inflate(R.layout.view_photo_editor_sticker2, null);
                break;
        }


        if (view != null) {
            view.setTag(type);
            View imageView = view.findViewById(R.id.imgPhotoEditorClose);
            if (imageView != null) {
                final View rootView = view;
                // The captured root, not the icon, is passed to removeView, so a click removes the
                // whole inflated view.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        PhotoEditor.removeView(PhotoEditor.this, rootView, type);
                    }
                });
            }
        }

        return view;
    }

    /**
     * Width comes from the sss2 dimension, height wraps content and the view is centered; it is
     * tracked in addedViews before the listener is told.
     */
    public final void addView(View view, ViewType viewType) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) context.getResources().getDimension(R.dimen.sss2),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        photoEditorView.addView(view, params);
        addedViews.add(view);
        if (listener != null) {
            addedViews.size();
            listener.onViewAdded();
        }
    }

    /**
     * The width and height only choose the layout shape in addImageView; the image itself is
     * loaded from the Uri.
     */
    public final void addImage(Uri desiredImageUri, int width, int height) {

        final ViewType viewType = ViewType.IMAGE;
        // The cast requires the IMAGE layout root to be a DrawImageDraweeView.
        final DrawImageDraweeView imageView = (DrawImageDraweeView) this.createView(viewType);
        imageView.loadImage(desiredImageUri, context);
        imageUris.add(desiredImageUri.toString());
        MultiTouchListener multiTouchListener = this.createTouchListener();
        multiTouchListener.touchEnabled = true;
        multiTouchListener.callback = new ImageTouchCallback(this);
        imageView.setOnTouchListener(multiTouchListener);
        this.addImageView(imageView, viewType, width, height);
        // Set after the view is added, so later setChildrenEnabled calls leave this image
        // untouched.
        currentImageView = imageView;
        imageView.setZ(0F);
        // Shrinks the image to 95% over 500 ms.
        imageView.animate().scaleX(0.95f).scaleY(0.95f).setDuration(500).start();

    }

    /**
     * Same steps as addImage, but with a fixed 512 by 512 shape, which addImageView treats as
     * landscape, and a 90% scale over 800 ms.
     */
    public final void addDefaultSizeImage(Uri desiredImageUri) {

        final ViewType viewType = ViewType.IMAGE;
        final DrawImageDraweeView imageView = (DrawImageDraweeView) this.createView(viewType);
        desiredImageUri.toString();
        imageView.loadImage(desiredImageUri, context);
        imageUris.add(desiredImageUri.toString());
        MultiTouchListener multiTouchListener = this.createTouchListener();
        multiTouchListener.touchEnabled = true;
        multiTouchListener.callback = new ImageTouchCallback(this);
        imageView.setOnTouchListener(multiTouchListener);
        this.addImageView(imageView, viewType, 512, 512);
        currentImageView = imageView;
        imageView.setZ(0F);
        imageView.animate().scaleX(0.90f).scaleY(0.90f).setDuration(800).start();

    }

    public final void addTextSticker(final EditorTextStyle editorTextStyle) {
        brushDrawingView.setBrushDrawingMode(false);
        final EditorTextView textView = (EditorTextView) this.inflater.inflate(R.layout.view_editor_text, null);
        // A generated id keeps the sticker distinct from other children in setChildrenEnabled's id
        // comparison.
        textView.setId(View.generateViewId());
        textView.setTextStyle(editorTextStyle);
        // Tagging the view with the style id lets updateTextSticker find it later through
        // findViewWithTag.
        textView.setTag(editorTextStyle.getId());
        // Pixel size of the editor icon circle, handed to the sticker's touch listener.
        float circleSize = context.getResources().getDimensionPixelSize(R.dimen.editor_icon_circle);
        final StickerTouchListener stickerTouchListener = new StickerTouchListener(circleSize);
        stickerTouchListener.context = context;
        ViewConfiguration.get(context).getScaledTouchSlop();
        stickerTouchListener.guideListener = scrollListener;
        stickerTouchListener.stickerCallback= new StickerEditorCallback(this, textView);
        stickerTouchListener.layerCallback = new ViewFrontCallback();
        textView.setOnTouchListener(stickerTouchListener);
        ViewType viewType = ViewType.BRUSH_DRAWING;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 13 and -1 are RelativeLayout's CENTER_IN_PARENT and TRUE, so the sticker starts centered
        // at its wrapped size.
        params.addRule(13, -1);
        photoEditorView.addView(textView, params);
        addedViews.add(textView);
        if (listener != null) {
            addedViews.size();
            listener.onViewAdded();
        }
        // The sticker is marked active right away, and the listener hears of the selection after
        // onViewAdded.
        textView.setActive(true);
        if (listener != null)
            listener.onTextStickerSelected(editorTextStyle);
    }

    /**
     * Picks the layout by aspect ratio. When width >= height the view fills the parent's width and
     * wraps its height; otherwise it fills the height and wraps the width. For example, 800x600
     * fills the width, 600x800 fills the height, and a square counts as landscape.
     */
    public final void addImageView(DrawImageDraweeView view, ViewType viewType, int width, int height) {

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if(width>=height){
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        photoEditorView.addView(view, params);
        addedViews.add(view);
        if (listener != null) {
            addedViews.size();
            listener.onViewAdded();
        }
    }

    /**
     * @param editorTextStyle style of the text sticker to update, or to add if it is not shown yet
     */
    public final void updateTextSticker(final EditorTextStyle editorTextStyle) {
        String id = editorTextStyle.getId();
        // Looks the view up by the style id tag set in addTextSticker.
        final EditorTextView textView = (EditorTextView) photoEditorView.findViewWithTag(id);

        // Only a view still in addedViews is restyled; one removed through its close icon, or
        // never added, leads to a new sticker instead.
        if (textView != null && addedViews.contains(textView)) {
            textView.setTextStyle(editorTextStyle);
            // Relayout with the same params so the new style's size takes effect.
            photoEditorView.updateViewLayout(textView, textView.getLayoutParams());
            int index = addedViews.indexOf(textView);
            if (index > -1) {
                addedViews.set(index, textView);
            }

            if (listener != null) {
                // Only an inactive sticker is reactivated and announced, so restyling the selected
                // sticker sends no repeat selection event; with no listener, an inactive sticker
                // stays inactive.
                if (!textView.active) {
                    textView.setActive(true);
                    listener.onTextStickerSelected(editorTextStyle);
                }
            }
        } else {
            this.addTextSticker(editorTextStyle);
        }

    }

    /**
     * Builds a new listener for each view from multiTouchEnabled and the current listener
     * reference, so a listener set afterwards does not reach touch listeners made earlier.
     */
    public final MultiTouchListener createTouchListener() {
        MultiTouchListener touchListener = new MultiTouchListener(
                this.multiTouchEnabled,
                this.listener);
        ViewConfiguration.get(context).getScaledTouchSlop();
        return touchListener;
    }

    /**
     * For each canvas child, hides the close, edit and drag icons, clears the border and
     * deactivates text views. Parts a child lacks are skipped. The listener is notified after the
     * sweep.
     */
    public final void hideEditingControls() {
        int n = 0;

        for (int childCount = this.photoEditorView.getChildCount(); n < childCount; ++n) {
            View rootView = this.photoEditorView.getChildAt(n);
            View imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
            if (imgClose != null) {
                imgClose.setVisibility(View.INVISIBLE);
            }
            View frmBorder = rootView.findViewById(R.id.frmBorder);
            if (frmBorder != null) {
                frmBorder.setBackgroundResource(0);
            }

            View imgPhotoEditorEdit = rootView.findViewById(R.id.imgPhotoEditorEdit);
            if (imgPhotoEditorEdit != null) {
                imgPhotoEditorEdit.setVisibility(View.INVISIBLE);
            }

            View imgPhotoEditorDrag = rootView.findViewById(R.id.imgPhotoEditorDrag);
            if (imgPhotoEditorDrag != null) {
                imgPhotoEditorDrag.setVisibility(View.INVISIBLE);
            }

            if (rootView instanceof EditorTextView) {
                ((EditorTextView) rootView).setActive(false);
            }

        }

        if (this.listener != null) {
            this.listener.onControlsHidden();
        }

    }

    /**
     * Same sweep as hideEditingControls, but it sends no onControlsHidden notification.
     */
    public final void resetControls() {
        int n = 0;

        for (int childCount = this.photoEditorView.getChildCount(); n < childCount; ++n) {
            View rootView = this.photoEditorView.getChildAt(n);
            View imgClose = rootView.findViewById(R.id.imgPhotoEditorClose);
            if (imgClose != null) {
                imgClose.setVisibility(View.INVISIBLE);
            }
            View frmBorder = rootView.findViewById(R.id.frmBorder);
            if (frmBorder != null) {
                frmBorder.setBackgroundResource(0);
            }

            View imgPhotoEditorEdit = rootView.findViewById(R.id.imgPhotoEditorEdit);
            if (imgPhotoEditorEdit != null) {
                imgPhotoEditorEdit.setVisibility(View.INVISIBLE);
            }

            View imgPhotoEditorDrag = rootView.findViewById(R.id.imgPhotoEditorDrag);
            if (imgPhotoEditorDrag != null) {
                imgPhotoEditorDrag.setVisibility(View.INVISIBLE);
            }

            if (rootView instanceof EditorTextView) {
                ((EditorTextView) rootView).setActive(false);
            }

        }

    }

    /**
     * Called with the brush view for each stroke. It discards the last removedViews entry, if
     * there is one, and appends the brush view again, so the view can appear in addedViews more
     * than once.
     */
    public final void addBrushStroke(BrushDrawingView view) {
        if (this.removedViews.size() > 0) {
            this.removedViews.remove(this.removedViews.size() - 1);
        }

        this.addedViews.add(view);
        if (this.listener != null) {
            ViewType viewType = ViewType.BRUSH_DRAWING;
            this.addedViews.size();
            this.listener.onViewAdded();
        }

    }

    public final void setBrushOpacity(int opacity) {
        if (this.brushDrawingView != null) {
            // Maps a 0–100 percentage to a 0–255 alpha, truncating: 50 gives 127.5, stored as 127,
            // and 100 gives 255; without a brush view nothing happens.
            this.brushDrawingView.setOpacity((int) ((double) opacity / 100F * 255F));
        }
    }

    /**
     * Collects the inputs for the PhotoEditor constructor; the source image and brush view are
     * read from the given PhotoEditorView.
     */
    public static final class Builder {
        public final Context context;
        public final PhotoEditorView photoEditorView;
        public final ImageView source;
        public BrushDrawingView brushDrawingView ;
        /**
         * Defaults to true and becomes PhotoEditor.multiTouchEnabled.
         */
        public boolean brushEnabled = true;

        public Builder( PhotoEditorView photoEditorView2, Context context) {
            this.context = context;
            this.photoEditorView = photoEditorView2;
            this.source = photoEditorView2.getSource();
            this.brushDrawingView = photoEditorView2.getBrushDrawingView();

        }
    }
}
