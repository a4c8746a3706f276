/*
 * Each gesture starts at ACTION_DOWN, which records the raw touch point and the start translation.
 * A second finger records the pinch start distance, angle, scale and rotation. Moves then apply
 * either the pinch or a drag through move, which snaps and updates the guides. Up or cancel resets
 * the guides, reports a tap if nothing moved, then release and layer completion.
 */
package photoeditor;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a sticker with one finger and scales and rotates it with two. While it moves, its centre
 * snaps to the parent's centre lines when it comes within guideSize pixels of them, and the
 * guide listener is told the remaining offset (0 when snapped).
 */
public final class StickerTouchListener implements View.OnTouchListener {

    /**
     * onStickerMove fires on each one-finger move past the threshold, onStickerRelease on up or
     * cancel, and toggleBorder on a tap without movement.
     */
    public interface Callback {
        void onStickerMove();

        void onStickerRelease();

        void toggleBorder();
    }

    /**
     * onViewSelected is called at each first finger down and onDone at each up or cancel.
     */
    public interface LayerListener {
        void onDone();

        void onProgress(int progress);

        void onViewSelected(View view);
    }

    /**
     * Receives the centre's remaining distance in pixels from the parent's centre lines after each
     * move, 0 when snapped.
     */
    public interface GuideListener {
        void updateVerticalGuides(float offset);

        void updateHorizontalGuides(float offset);
    }

    /**
     * Snap distance in pixels. With 0, snapping never happens, because abs(offset) < 0 is never
     * true.
     */
    public final float guideSize;
    public Context context;
    public GuideListener guideListener;
    /** Tap callback; Kotlin callers name it tapListener or actionListener. */
    public Callback stickerCallback;
    /** Layer callback; Kotlin callers name it layerCallback. */
    public LayerListener layerCallback;

    /**
     * Drag positions are computed from these start values, not step by step, so rounding does not
     * build up over a long drag.
     */
    private float downX, downY, startTx, startTy;
    /**
     * Captured when the second finger lands; the pinch scale and rotation are relative to them.
     */
    private float startDistance, startAngle, startScale, startRotation;
    /**
     * Once true, it stays true for the gesture, so later small jitters still move the sticker and
     * the release is not taken as a tap.
     */
    private boolean moved;
    /**
     * 1 means drag, 2 means pinch, and 0 after a finger lifts. At 0, moves are ignored until the
     * next ACTION_DOWN, so the sticker does not jump.
     */
    private int pointerCount;

    public StickerTouchListener(float guideSize) {
        this.guideSize = guideSize;
    }

    public GuideListener getScrollListener() {
        return guideListener;
    }

    public void setScrollListener(GuideListener listener) {
        guideListener = listener;
    }

    /**
     * The tap and action accessor pairs both use stickerCallback, so setting either one replaces
     * the other.
     */
    public Callback getTapListener() {
        return stickerCallback;
    }

    public void setTapListener(Callback callback) {
        stickerCallback = callback;
    }

    public Callback getActionListener() {
        return stickerCallback;
    }

    public void setActionListener(Callback callback) {
        stickerCallback = callback;
    }

    public LayerListener getDragListener() {
        return layerCallback;
    }

    public void setDragListener(LayerListener listener) {
        layerCallback = listener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false lets a disabled sticker's touches pass to other handlers.
        if (!view.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates shift as its
                // translation changes during the drag.
                downX = event.getRawX();
                downY = event.getRawY();
                startTx = view.getTranslationX();
                startTy = view.getTranslationY();
                moved = false;
                pointerCount = 1;
                if (layerCallback != null) {
                    layerCallback.onViewSelected(view);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts a pinch; a third finger does not reset the start
                // values.
                if (event.getPointerCount() == 2) {
                    pointerCount = 2;
                    startDistance = distance(event);
                    startAngle = angle(event);
                    // Scale is read from Y because X may carry a negative sign for a mirrored
                    // sticker.
                    startScale = view.getScaleY();
                    startRotation = view.getRotation();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (pointerCount == 2 && event.getPointerCount() >= 2) {
                    float d = distance(event);
                    // Skips scaling when the fingers started on the same point, which would divide
                    // by zero.
                    if (startDistance > 0f) {
                        // For example, start scale 1 and a finger distance going from 100 to 250
                        // give 2.5. The result is clamped to 0.1..10.
                        float scale = Math.max(0.1f, Math.min(10f, startScale * d / startDistance));
                        // Keeps a mirrored sticker mirrored, for example scaleX -1.2 stays
                        // negative. A zero scaleX counts as positive.
                        float sign = Math.signum(view.getScaleX()) == 0 ? 1f : Math.signum(view.getScaleX());
                        view.setScaleX(sign * scale);
                        view.setScaleY(scale);
                    }
                    // Rotation follows the change in the angle of the line between the fingers, in
                    // degrees.
                    view.setRotation(startRotation + angle(event) - startAngle);
                    moved = true;
                } else if (pointerCount == 1) {
                    float dx = event.getRawX() - downX;
                    float dy = event.getRawY() - downY;
                    // A move of more than 1 px on either axis starts the drag.
                    if (moved || Math.abs(dx) > 1f || Math.abs(dy) > 1f) {
                        moved = true;
                        move(view, startTx + dx, startTy + dy);
                        if (stickerCallback != null) {
                            stickerCallback.onStickerMove();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                pointerCount = 0;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (guideListener != null) {
                    // Both lines get the nonzero offset 1 on release, unlike the 0 that a snapped
                    // move sends.
                    guideListener.updateVerticalGuides(1f);
                    guideListener.updateHorizontalGuides(1f);
                }
                if (stickerCallback != null) {
                    // Only an UP without movement counts as a tap; CANCEL never does.
                    if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        stickerCallback.toggleBorder();
                    }
                    stickerCallback.onStickerRelease();
                }
                if (layerCallback != null) {
                    layerCallback.onDone();
                }
                pointerCount = 0;
                break;
        }
        // Returning true claims the whole gesture, so later MOVE and UP events keep arriving.
        return true;
    }

    /**
     * Places the view at the given translation, snapping its centre onto the parent's centre
     * lines within guideSize.
     */
    public void move(View view, float tx, float ty) {
        // Without a parent there is no snapping, and both offsets stay 0.
        View parent = (View) view.getParent();
        float offsetX = 0f;
        float offsetY = 0f;
        if (parent != null) {
            // The view's centre in parent coordinates, with translation, minus the parent's
            // centre. For example, left 100, width 200, tx 8 and parent width 400 give 8. With
            // guideSize 10, tx becomes 0 and the offset becomes 0.
            offsetX = view.getLeft() + view.getWidth() / 2f + tx - parent.getWidth() / 2f;
            offsetY = view.getTop() + view.getHeight() / 2f + ty - parent.getHeight() / 2f;
            if (Math.abs(offsetX) < guideSize) {
                tx -= offsetX;
                offsetX = 0f;
            }
            if (Math.abs(offsetY) < guideSize) {
                ty -= offsetY;
                offsetY = 0f;
            }
        }
        view.setTranslationX(tx);
        view.setTranslationY(ty);
        if (guideListener != null) {
            guideListener.updateVerticalGuides(offsetX);
            guideListener.updateHorizontalGuides(offsetY);
        }
    }

    /**
     * Distance in pixels between pointers 0 and 1, in view coordinates.
     */
    private static float distance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Angle in degrees of the line from pointer 0 to pointer 1, from atan2, so it lies within
     * -180..180.
     */
    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }
}
