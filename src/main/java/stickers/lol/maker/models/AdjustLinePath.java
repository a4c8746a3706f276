/*
 * Drawing stroke that pairs a path with a paint, exposing both through the BrushStroke getters.
 */
package stickers.lol.maker.models;

import android.graphics.Paint;
import android.graphics.Path;

import photoeditor.BrushStroke;

import stickers.lol.maker.photoeditor.CustomPath;

public class AdjustLinePath implements BrushStroke {
    private final Paint mDrawPaint;
    private final CustomPath mDrawPath;

    public AdjustLinePath(CustomPath customPath, Paint paint) {
        // The paint is copied, so later changes to the caller's paint do not restyle this stroke.
        mDrawPaint = new Paint(paint);
        // The path is kept by reference, so later edits to customPath change what this stroke
        // draws.
        this.mDrawPath = customPath;
    }

    public Paint getDrawPaint() {
        return mDrawPaint;
    }

    public Path getDrawPath() {
        return this.mDrawPath;
    }
}
