/*
 * A type that carries a read-write selected flag.
 */
package stickers.lol.maker.models

interface ItemSelection {
    var isSelected: Boolean
}
