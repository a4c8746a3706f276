package stickers.lol.maker.photoeditor

import android.graphics.Path
import java.io.IOException
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A Path that records its moveTo/lineTo/quadTo calls, so it survives being put in a Bundle
 * (Serializable) and is rebuilt when read back.
 */
class CustomPath : Path(), Serializable {
    private val ops = ArrayList<FloatArray>()

    override fun moveTo(x: Float, y: Float) {
        ops.add(floatArrayOf(0f, x, y))
        super.moveTo(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        ops.add(floatArrayOf(1f, x, y))
        super.lineTo(x, y)
    }

    override fun quadTo(x1: Float, y1: Float, x2: Float, y2: Float) {
        ops.add(floatArrayOf(2f, x1, y1, x2, y2))
        super.quadTo(x1, y1, x2, y2)
    }

    override fun close() {
        ops.add(floatArrayOf(3f))
        super.close()
    }

    override fun reset() {
        ops.clear()
        super.reset()
    }

    val isEmptyPath: Boolean
        get() = ops.isEmpty()

    @Throws(IOException::class, ClassNotFoundException::class)
    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        for (op in ops) {
            when (op[0].toInt()) {
                0 -> super.moveTo(op[1], op[2])
                1 -> super.lineTo(op[1], op[2])
                2 -> super.quadTo(op[1], op[2], op[3], op[4])
                else -> super.close()
            }
        }
    }
}
