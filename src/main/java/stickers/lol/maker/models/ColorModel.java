/*
 * Color choice for list items: one color or a gradient, with an orientation, an alpha and an
 * optional id. Every constructor first sets the same defaults (text target, ONE type, top-left to
 * bottom-right orientation) and then overrides some of them. Colors are always stored as an array
 * of at least two entries whenever a varargs constructor gets one or more values. Two models count
 * as equal when their color arrays match.
 */
package stickers.lol.maker.models;

import android.graphics.drawable.GradientDrawable;
import android.os.Parcel;

import java.util.Arrays;
import java.util.List;

import app.sticker.ElementType;

import stickers.lol.data.RecyclerItem;

public class ColorModel implements RecyclerItem {
    public ElementType colorFor;
    public ColorType colorType;
    public int[] colors;
    public boolean isSelected;

    private String id;
    private int alpha = 255;
    private GradientDrawable.Orientation orientation;

    /**
     * Only the color array is read from the parcel; the other fields keep their defaults.
     */
    public ColorModel(Parcel parcel) {
        this.colorFor = ElementType.TEXT;
        this.colorType = ColorType.ONE;
        this.orientation = GradientDrawable.Orientation.TL_BR;
        this.colors = parcel.createIntArray();
    }

    public ColorModel(ColorType colorType, int... colors) {
        this.colorFor = ElementType.TEXT;
        this.colorType = ColorType.ONE;
        this.orientation = GradientDrawable.Orientation.TL_BR;

        this.colorType = colorType;
        // A single color is doubled so that gradient code always has two stops. For example, (ONE,
        // 0xFFFF0000) stores {0xFFFF0000, 0xFFFF0000}. Passing no colors at all throws
        // ArrayIndexOutOfBoundsException.
        if (colors.length > 1) {
            this.colors = colors;
        } else {
            this.colors = new int[]{colors[0], colors[0]};
        }
    }

    public ColorModel(ColorType colorType, float f, int... colors) {
        this.colorFor = ElementType.TEXT;
        this.colorType = ColorType.ONE;
        this.orientation = GradientDrawable.Orientation.TL_BR;


        this.colorType = colorType;
        if (colors.length > 1) {
            this.colors = colors;
        } else {
            this.colors = new int[]{colors[0], colors[0]};
        }
        // Here alpha is taken on the raw 0–255 scale and truncated, so 127.9 gives 127. setAlpha,
        // by contrast, takes a percentage.
        this.alpha = (int) f;
    }

    public ColorModel(ColorType colorType, int i, String id) {
        this.colorFor = ElementType.TEXT;
        this.colorType = ColorType.ONE;
        this.orientation = GradientDrawable.Orientation.TL_BR;

    }

    public ColorModel(GradientDrawable.Orientation orientation, int... colors) {
        this.colorFor = ElementType.TEXT;
        this.colorType = ColorType.ONE;
        this.orientation = GradientDrawable.Orientation.TL_BR;

        // Passing an orientation always makes this a two-axis gradient, whatever color count is
        // given.
        this.orientation = orientation;
        this.colorType = ColorType.GRADIENT_X_AND_Y;
        if (colors.length > 1) {
            this.colors = colors;
        } else {
            this.colors = new int[]{colors[0], colors[0]};
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality looks only at the color arrays and ignores type, alpha, orientation and id,
        // which keeps it consistent with hashCode.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // If either model's colors array is null, the NullPointerException is caught here and the
        // models are reported as unequal.
        try {
            ColorModel colorModel = (ColorModel) obj;
            if (this.colors.length != colorModel.colors.length) {
                return false;
            }
            for (int i = 0; i < this.colors.length; i++) {
                if (this.colors[i] != colorModel.colors[i]) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getAlpha() {
        return this.alpha;
    }

    @Override
    public List<Integer> getGenreIds() {
        return null;
    }

    public String getId() {
        return this.id;
    }

    public int getOpacity() {
        // This turns the 0–255 alpha into a rounded percentage. For example, alpha 128 gives 128 /
        // 255 × 100 = 50.2, which rounds to 50.
        return Math.round(((float) this.alpha / 255.0f) * 100.0f);
    }

    public GradientDrawable.Orientation getOrientation() {
        return this.orientation;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.colors);
    }

    public void setAlpha(int i) {
        // This turns a percentage into 0–255 and truncates the result. For example, 50 gives 0.5 ×
        // 255 = 127.5, stored as 127, and getOpacity then reports 127 / 255 × 100 = 49.8, which
        // rounds back to 50.
        this.alpha = (int) ((((double) i) / 100.0d) * 255.0d);
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
    }
}
