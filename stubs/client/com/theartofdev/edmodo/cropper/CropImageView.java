/* Stand-in for com.theartofdev.edmodo android-image-cropper CropImageView: an ImageView holding the
 * bitmap; rotate/flip change the bitmap, the crop rect is the whole image (a centred square with a
 * fixed aspect ratio) unless set, and the cropped bitmap is masked to an oval for CropShape.OVAL.
 * No drag handles are drawn. */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.IOException;
import java.io.InputStream;

public class CropImageView extends AppCompatImageView {
    public enum CropShape { RECTANGLE, OVAL }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The cropped image, handed out as a bitmap (null when there is no image). */
    public static class CropResult {
        private final Bitmap bitmap;

        CropResult(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        public Bitmap getBitmap() { return bitmap; }
    }

    private Bitmap bitmap;
    private Rect cropRect;
    private CropShape cropShape = CropShape.RECTANGLE;
    private boolean fixedAspectRatio;
    private OnSetImageUriCompleteListener onSetImageUriComplete;
    private OnCropImageCompleteListener onCropImageComplete;
    private final Handler main = new Handler(Looper.getMainLooper());

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        cropRect = null;
        super.setImageBitmap(bm);
    }

    public void setImageUriAsync(Uri uri) {
        Thread loader = new Thread(() -> {
            Bitmap decoded = null;
            Exception error = null;
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                decoded = BitmapFactory.decodeStream(in);
                if (decoded == null) throw new IOException("cannot decode " + uri);
            } catch (Exception e) {
                error = e;
            }
            Bitmap result = decoded;
            Exception failure = error;
            main.post(() -> {
                if (result != null) setImageBitmap(result);
                if (onSetImageUriComplete != null) onSetImageUriComplete.onSetImageUriComplete(this, uri, failure);
            });
        }, "crop-image-load");
        loader.setDaemon(true);
        loader.start();
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        onSetImageUriComplete = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        onCropImageComplete = listener;
    }

    /**
     * Does nothing in this stub; the library turns multi-touch resizing of the crop window on or
     * off.
     */
    public void setMultiTouchEnabled(boolean multiTouchEnabled) { }

    /**
     * Does nothing in this stub; the library shows or hides its crop overlay.
     */
    public void setShowCropOverlay(boolean showCropOverlay) { }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
    }

    public Rect getWholeImageRect() {
        return bitmap == null ? null : new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    public Rect getCropRect() {
        if (bitmap == null) return null;
        if (cropRect != null) return new Rect(cropRect);
        int w = bitmap.getWidth(), h = bitmap.getHeight(), side = Math.min(w, h);
        // With a fixed aspect ratio the default is the largest centred square, else the whole
        // image; the library's first crop window keeps a margin from the image edges instead.
        return fixedAspectRatio ? new Rect((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2) : new Rect(0, 0, w, h);
    }

    /** null = the default crop rect. */
    public void setCropRect(Rect rect) {
        if (rect == null || bitmap == null) {
            cropRect = null;
            return;
        }
        cropRect = new Rect(rect);
        if (!cropRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) cropRect = null;
    }

    public void rotateImage(int degrees) {
        Matrix m = new Matrix();
        m.postRotate(degrees);
        transform(m);
    }

    public void flipImageHorizontally() {
        Matrix m = new Matrix();
        m.postScale(-1, 1);
        transform(m);
    }

    public void flipImageVertically() {
        Matrix m = new Matrix();
        m.postScale(1, -1);
        transform(m);
    }

    private void transform(Matrix m) {
        if (bitmap != null) setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true));
    }

    private Bitmap getCroppedImage() {
        Rect r = getCropRect();
        if (r == null) return null;
        Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
        if (cropShape != CropShape.OVAL) return cropped;
        Bitmap oval = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(oval);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawOval(new RectF(0, 0, r.width(), r.height()), paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(cropped, 0, 0, paint);
        return oval;
    }

    /** Crops and hands the result to the OnCropImageCompleteListener on the main thread. */
    public void getCroppedImageAsync() {
        // The crop itself runs on the main thread inside the posted task, while the library crops
        // on a background task and only then calls the listener.
        main.post(() -> {
            if (onCropImageComplete != null) onCropImageComplete.onCropImageComplete(this, new CropResult(getCroppedImage()));
        });
    }
}
