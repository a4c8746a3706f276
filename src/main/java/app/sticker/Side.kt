/*
 * Two constants, FRONT and BACK, naming a side.
 */
package app.sticker

enum class Side {
    FRONT,
    BACK
}
