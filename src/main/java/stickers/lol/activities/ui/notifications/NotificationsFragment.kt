/*
 * Inflates the notifications layout and looks up its divider, text view and texture view in that
 * order. It builds a binding only when all three exist. The text view then follows the view
 * model's text LiveData for the life of the view, and the binding is released in onDestroyView.
 */
package stickers.lol.activities.ui.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import bindings.NotificationsBinding
import androidx.viewbinding.ViewBindings as ViewFinder
import notifications.NotificationsViewModel
import stickers.lol.R

class NotificationsFragment : Fragment() {

    private var binding: NotificationsBinding? = null

    private lateinit var notificationsViewModel: NotificationsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        notificationsViewModel =
                ViewModelProvider(this).get(NotificationsViewModel::class.java)

        val view = inflater.inflate(R.layout.fragment_notifications, container, false)

        // Records the name of the first missing view, and the views after it are not looked up.
        // For example, a present divider with an absent text view yields a message naming
        // text_notifications.
        var missingId: String? = null
        val divider: View? = ViewFinder.findChildViewById(view, R.id.divider)
        if (divider == null) {
            missingId = view.resources.getResourceName(R.id.divider)
        } else {
            val textView: TextView? = ViewFinder.findChildViewById(view, R.id.text_notifications)
            if (textView == null) {
                missingId = view.resources.getResourceName(R.id.text_notifications)
            } else {
                val textureView: TextureView? = ViewFinder.findChildViewById(view, R.id.textureView)
                if (textureView == null) {
                    missingId = view.resources.getResourceName(R.id.textureView)
                } else {
                    binding = NotificationsBinding((view as androidx.constraintlayout.widget.ConstraintLayout), divider, textView, textureView)
                    val root: View = binding!!.root as ConstraintLayout
                    val textView1: TextView = binding!!.textNotifications as TextView
                    // The observer is tied to viewLifecycleOwner, so it is removed together with
                    // the view.
                    notificationsViewModel.text.observe(viewLifecycleOwner) { textView1.text = it }
                    return root
                }
            }
        }

        // This line is reached only when one of the three lookups returned null, so missingId is
        // set by then.
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared so it does not outlive the view it wraps.
        binding = null
    }
}
