/*
 * Color fill kinds for ColorModel: one solid color, or a horizontal, vertical or two-axis
 * gradient.
 */
package stickers.lol.maker.models;

public enum ColorType {
    ONE,
    GRADIENT_HORIZONTAL,
    GRADIENT_VERTICAL,
    GRADIENT_X_AND_Y
}
