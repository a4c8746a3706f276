package stickers.lol.maker.photoeditor

import android.graphics.Path
import java.io.ObjectInputStream
import java.io.Serializable

/**
 * A free-hand path that survives being put in a Bundle (nav argument "path" of the crop-adjust
 * screen): its points are kept and replayed when it is read back.
 */
class CustomPath : Path(), Serializable {
    private val points = ArrayList<FloatArray>()

    override fun moveTo(x: Float, y: Float) {
        points.add(floatArrayOf(0f, x, y))
        super.moveTo(x, y)
    }

    override fun lineTo(x: Float, y: Float) {
        points.add(floatArrayOf(1f, x, y))
        super.lineTo(x, y)
    }

    private fun readObject(input: ObjectInputStream) {
        input.defaultReadObject()
        for (p in points) if (p[0] == 0f) super.moveTo(p[1], p[2]) else super.lineTo(p[1], p[2])
    }
}
