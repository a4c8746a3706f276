package photoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handling of the main image: one finger moves it, two scale and rotate it. Touches are
 * ignored while touchEnabled is false or the view is disabled (locked).
 */
public final class MultiTouchListener implements View.OnTouchListener {

    public interface Callback {
        void onTouchUp();

        void onTouchDown();

        void onRemoveViewListener();
    }

    public final boolean multiTouchEnabled;
    public final CanvasChangeListener listener;
    public boolean touchEnabled;
    public Callback callback;
    /** Called on a tap that did not move the view. */
    public View.OnClickListener gestureListener;
    private final StickerTouchListener mover = new StickerTouchListener(0f);

    public MultiTouchListener(boolean multiTouchEnabled, CanvasChangeListener listener) {
        this.multiTouchEnabled = multiTouchEnabled;
        this.listener = listener;
        mover.stickerCallback = new StickerTouchListener.Callback() {
            @Override
            public void onStickerMove() {
            }

            @Override
            public void onStickerRelease() {
            }

            @Override
            public void toggleBorder() {
                if (gestureListener != null) {
                    gestureListener.onClick(null);
                }
            }
        };
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!touchEnabled || !view.isEnabled()) {
            return false;
        }
        if (!multiTouchEnabled && event.getPointerCount() > 1) {
            return true;
        }
        if (callback != null) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                callback.onTouchDown();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                callback.onTouchUp();
            }
        }
        return mover.onTouch(view, event);
    }
}
