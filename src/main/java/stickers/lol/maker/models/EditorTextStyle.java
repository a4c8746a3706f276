/*
 * Holds one text sticker's look as a Serializable bean, so it can travel whole between screens.
 * Each new instance gets a random UUID string as its id. Every field has a plain getter and setter
 * except the shadow style. setShadowStyle also adjusts the border width and the shadow offsets to
 * suit the chosen style. The default widths it applies are in pixels, scaled by the screen
 * density.
 */
package stickers.lol.maker.models;

import android.content.Context;
import android.graphics.Color;

import java.io.Serializable;
import java.util.UUID;

import styles.ShadowStyle;

/**
 * Everything that makes up one text sticker of the editor: its text, font, colours of text,
 * border, shadow and label, and the sizes. The id tags the sticker's view.
 */
public class EditorTextStyle implements Serializable {
    /**
     * A fresh random id for each new object; Java deserialisation restores the stored id instead,
     * because field initialisers do not run for it.
     */
    private String id = UUID.randomUUID().toString();
    private String text = "";
    /**
     * Text starts white, and the border and shadow colours black, but the border and shadow sizes
     * start at zero.
     */
    private ColorModel textColor = new ColorModel(ColorType.ONE, Color.WHITE);
    private ColorModel borderColor = new ColorModel(ColorType.ONE, Color.BLACK);
    private ColorModel shadowColor = new ColorModel(ColorType.ONE, Color.BLACK);
    /**
     * The only colour with no default; it starts null.
     */
    private ColorModel labelColor = null;
    private float borderWidth = 0f;
    private float shadow = 0f;
    /**
     * Reset together with shadow and borderWidth by setShadowStyle; TEXT_3D fills it when it is
     * zero.
     */
    private float shadow_y = 0f;
    private float degree = 0f;
    private float textSize = 40f;
    private FontModel textFont = null;
    private ShadowStyle shadowStyle = ShadowStyle.PLAIN;

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public ColorModel getTextColor() { return textColor; }

    public void setTextColor(ColorModel textColor) { this.textColor = textColor; }

    public ColorModel getBorderColor() { return borderColor; }

    public void setBorderColor(ColorModel borderColor) { this.borderColor = borderColor; }

    public ColorModel getShadowColor() { return shadowColor; }

    public void setShadowColor(ColorModel shadowColor) { this.shadowColor = shadowColor; }

    public ColorModel getLabelColor() { return labelColor; }

    public void setLabelColor(ColorModel labelColor) { this.labelColor = labelColor; }

    public float getBorderWidth() { return borderWidth; }

    public void setBorderWidth(float borderWidth) { this.borderWidth = borderWidth; }

    public float getShadow() { return shadow; }

    public void setShadow(float shadow) { this.shadow = shadow; }

    public float getShadow_y() { return shadow_y; }

    public void setShadow_y(float shadow_y) { this.shadow_y = shadow_y; }

    public float getDegree() { return degree; }

    public void setDegree(float degree) { this.degree = degree; }

    public float getTextSize() { return textSize; }

    public void setTextSize(float textSize) { this.textSize = textSize; }

    public FontModel getTextFont() { return textFont; }

    public void setTextFont(FontModel textFont) { this.textFont = textFont; }

    public ShadowStyle getShadowStyle() { return shadowStyle; }

    /**
     * OUTLINE gives the text a border, TEXT_3D a shadow offset below it, PLAIN and CANCEL neither;
     * the other styles keep the widths they have.
     */
    public void setShadowStyle(ShadowStyle style, Context context) {
        // A null style counts as PLAIN, so shadowStyle is never null after this call.
        this.shadowStyle = style == null ? ShadowStyle.PLAIN : style;
        // Defaults are 4 dp in pixels: at density 2.75 that is 4 × 2.75 = 11 px; with no context
        // the density is taken as 1, giving 4 px.
        float density = context == null ? 1f : context.getResources().getDisplayMetrics().density;
        switch (this.shadowStyle) {
            case OUTLINE:
                // Fills in a border only when none is set, so a width already chosen survives a
                // style switch; both shadow values are cleared.
                if (borderWidth == 0f) borderWidth = 4f * density;
                shadow = 0f;
                shadow_y = 0f;
                break;
            case TEXT_3D:
                // Keeps an existing offset, and leaves the border width and the shadow value as
                // they are.
                if (shadow_y == 0f) shadow_y = 4f * density;
                break;
            case PLAIN:
            // CANCEL clears the sizes as PLAIN does, but shadowStyle itself stays CANCEL.
            case CANCEL:
                borderWidth = 0f;
                shadow = 0f;
                shadow_y = 0f;
                break;
            default:
                break;
        }
    }
}
