package styles

/**
 * Text look of an editor text sticker. Firestore's textType 1–8 maps onto the first eight in this
 * order; ordinals are compared by number in TextStyleApplier.
 */
enum class ShadowStyle {
    PLAIN,
    OUTLINE,
    TEXT_3D,
    CUSTOM,
    STYLE_1,
    STYLE_2,
    STYLE_3,
    STYLE_4,
    CANCEL
}
