/*
 * Shows a short message in a dialog styled as a toast, then starts ToastDismissTimer with the
 * requested duration. The message resource, the optional format argument and the duration all come
 * from navigation arguments. onCreateView checks each child view and builds the binding. onStart
 * restyles the window, and onViewCreated fills in the text and starts the timer. onDismiss cancels
 * the fragment's Main-dispatcher scope.
 */
package stickers.lol.frg

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.navArgs
import stickers.lol.async.ToastDismissTimer
import stickers.lol.async.ToastFragmentArgs
import databinding.ToastBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import androidx.viewbinding.ViewBindings
import stickers.lol.R

class ToastFragment : DialogFragment() {

    var binding: ToastBinding? = null
    private val args: ToastFragmentArgs by navArgs()
    /**
     * Runs on the main thread and is cancelled in onDismiss, so its work ends when the dialog goes
     * away.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_toast, container, false)

        // id of the view being looked up, reported if it is missing
        var missingId = R.id.guideline
        // Nested lookups keep missingId pointing at the first view not found, which the throw
        // below reports.
        val guideline: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline)
        if (guideline != null) {
            missingId = R.id.guideline2
            val guideline2: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline2)
            if (guideline2 != null) {
                missingId = R.id.guideline3
                val guideline3: Guideline? = ViewBindings.findChildViewById(view, R.id.guideline3)
                if (guideline3 != null) {
                    missingId = R.id.progressBar
                    val progressBar: ProgressBar? = ViewBindings.findChildViewById(view, R.id.progressBar)
                    if (progressBar != null) {
                        missingId = R.id.textView
                        val textView: TextView? = ViewBindings.findChildViewById(view, R.id.textView)
                        if (textView != null) {
                            // The layout root must be a ConstraintLayout, or this cast fails.
                            binding = ToastBinding(
                                view as ConstraintLayout, guideline, guideline2, guideline3, progressBar, textView
                            )

                            return view
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart because the dialog window exists by then. The `?.` calls skip this when
        // no dialog is shown.
        dialog?.window?.setBackgroundDrawableResource(R.drawable.toast_shape3)
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The exact string "00" selects the form without a format argument. Any other textStr,
        // e.g. "3", goes through getString(textInt, "3") to fill the resource's placeholder.
        if (args.textStr == "00") {
            binding!!.textView.text = getString(args.textInt)
        } else {
            binding!!.textView.text = getString(args.textInt, args.textStr)
        }

        // The timer gets this fragment and args.duration.
        ToastDismissTimer(this, args.duration).start()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cancelled before super.onDismiss so nothing in the scope keeps running once dismissal
        // proceeds.
        scope.cancel()

        super.onDismiss(dialog)
    }
}
