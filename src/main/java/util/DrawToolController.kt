package util

/**
 * Told by the draw panel while a size slider is dragged: start, each new size in dp, end.
 */
interface DrawToolController {
    fun onSizeChangeStarted()

    fun onSizeChanged(size: Float)

    fun onSizeChangeFinished()
}
