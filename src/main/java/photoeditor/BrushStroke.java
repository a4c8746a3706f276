package photoeditor;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One finished stroke of a drawing layer: a path and the paint it is drawn with.
 */
public interface BrushStroke {
    Paint getDrawPaint();

    Path getDrawPath();
}
