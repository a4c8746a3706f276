package stickers.lol.maker.models

import app.sticker.Side

import stickers.lol.maker.photoeditor.BrushDrawingView.BrushDrawMode

class DrawStyle {

    /**
     * Image Model
     */
    lateinit var drawImage: DrawImageModel

    /**
     * drawImage and drawType must be assigned before reading, or access throws.
     */
    lateinit var drawType: BrushDrawMode

    /**
     * Draw sizes
     * Property -> imageSize, eraserSize, brushSize
     */
    var imageSize: Float = 0F
    var eraserSize: Float = 50F
    var brushSize : Float  = 15F


    /**
     * Opacity
     * Created Default 100
     */
    var opacity: Int = 100
    var drawZ: Side = Side.FRONT
}
