/*
 * Shows a bottom sheet that explains why a permission is needed, with one button that asks the
 * host to open settings and one that dismisses. The host context is taken as the OptionListener in
 * onAttach and dropped in onDetach. onCreateView inflates the layout and binds its views by hand.
 * onViewCreated swaps in the pre-permission wording when the dialog was shown with the tag
 * notification_tag, then wires the buttons.
 */
package stickers.lol.async

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import databinding.DontAskAgainBinding
import listeners.OptionListener
import stickers.lol.R

class PermissionRationaleDialog : BottomSheetDialogFragment() {

  var binding: DontAskAgainBinding? = null

  var listener : OptionListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The host must implement OptionListener; any other context makes attaching throw.
    if (context is OptionListener){
      listener = context
      return
    }
    throw RuntimeException(
      "$context must implement OptionListener"
    )
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

    val view = inflater.inflate(R.layout.fragment_dont_ask_again,container,false)
    // id of the view being looked up, reported if it is missing
    var id = R.id.guideline4
    // Each view is looked up in turn, and id is advanced before each lookup, so on a miss id still
    // names the view that was not found for the exception below.
    if (ViewBindings.findChildViewById<Guideline>(view, id) != null) {
      id = R.id.noButton
      val groupSettings = ViewBindings.findChildViewById<MaterialButton>(view, id)
      if (groupSettings != null) {
        id = R.id.rationaleText
        val title = ViewBindings.findChildViewById<TextView>(view, id)
        if (title != null) {
          id = R.id.rationaleTitle
          val header = ViewBindings.findChildViewById<TextView>(view, id)
          if (header != null) {
            id = R.id.settingsButton
            val clearCache = ViewBindings.findChildViewById<MaterialButton>(view, id)
            if (clearCache != null) {
              val layout = view as ConstraintLayout
              binding = DontAskAgainBinding(
                layout,
                groupSettings,
                title,
                header,
                clearCache
              )
              return layout
            }
          }
        }
      }
    }
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(id)
    )
  }

  override fun onDetach() {
    super.onDetach()
    listener = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    @Suppress("DEPRECATION")
    dialog?.also {
      it.window?.statusBarColor = Color.TRANSPARENT
    }

    // equals on a nullable tag is Kotlin's null-safe equality, so a dialog shown without a tag
    // keeps the layout's default texts.
    if (tag.equals("notification_tag")){
      binding!!.rationaleTitle.setText(R.string.alert_pre_permission_title)
      binding!!.rationaleText.setText(R.string.alert_pre_permission_desc2)
    }
    // listener is read at click time, so a click after onDetach does nothing.
    binding!!.settingsButton.setOnClickListener { listener?.openSetting() }
    binding!!.noButton.setOnClickListener { dismiss() }
  }

  companion object {
    const val DEFAULT_RESULT = 0
  }
}
