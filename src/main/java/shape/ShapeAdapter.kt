/*
 * Lists every CropShape constant as a square text label showing its lowercase name. Binding sets a
 * click handler that reads the adapter's current listener at tap time.
 */
package shape

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.theartofdev.edmodo.cropper.CropImageView

/** The crop shapes of the crop screen's shapes panel; a tap hands the shape to the listener. */
class ShapeAdapter : RecyclerView.Adapter<ShapeAdapter.ShapeViewHolder>() {

    fun interface OnShapeSelectedListener {
        fun onShapeSelected(cropShape: CropImageView.CropShape)
    }

    var listener: OnShapeSelectedListener? = null
    /**
     * Constants come in declaration order, and the item count equals their number.
     */
    private val shapes = CropImageView.CropShape.values()

    class ShapeViewHolder(val label: TextView) : RecyclerView.ViewHolder(label)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShapeViewHolder {
        // 64 dp converted to pixels, for example density 2 gives 128.
        val size = (64 * parent.resources.displayMetrics.density).toInt()
        val label = TextView(parent.context)
        label.layoutParams = RecyclerView.LayoutParams(size, size)
        label.gravity = Gravity.CENTER
        return ShapeViewHolder(label)
    }

    override fun onBindViewHolder(holder: ShapeViewHolder, position: Int) {
        val shape = shapes[position]
        holder.label.text = shape.name.lowercase()
        // The listener is read when tapped, so one set after binding still receives taps. A null
        // listener ignores the tap.
        holder.label.setOnClickListener { listener?.onShapeSelected(shape) }
    }

    override fun getItemCount(): Int = shapes.size
}
