package photoeditor;

import stickers.lol.maker.photoeditor.BrushDrawingView;

/**
 * Told by the brush view when a stroke has been finished.
 */
public interface DrawingListener {
    void addBrushStroke(BrushDrawingView view);
}
