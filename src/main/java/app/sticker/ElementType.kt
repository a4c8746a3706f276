/*
 * Declares four element kinds: text, border, label and background.
 */
package app.sticker

enum class ElementType {
    TEXT,
    BORDER,
    LABEL,
    BACKGROUND
}
