package stickers.lol.maker.models;

import java.io.Serializable;
import java.util.Objects;

import adapters.FontStyle;

/**
 * One row of the font list: a font of the catalogue and whether it is the selected one. Two
 * models are equal when they hold the same font.
 */
public class FontModel implements Serializable {
    public final FontStyle fontStyle;
    public boolean isSelected;

    public FontModel(FontStyle fontStyle) {
        this.fontStyle = fontStyle;
    }

    public int getFont() {
        return fontStyle == null ? 0 : fontStyle.getFont();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FontModel && Objects.equals(fontStyle, ((FontModel) o).fontStyle);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(fontStyle);
    }
}
