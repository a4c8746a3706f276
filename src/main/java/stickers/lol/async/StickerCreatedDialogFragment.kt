/*
 * Shows a full-screen dialog for a created sticker: onCreate picks the style, onCreateView
 * inflates the layout, checks that every required view exists and builds the binding, and
 * onViewCreated loads the sticker image and optional text into it. The binding is shared between
 * the two view callbacks, so onViewCreated relies on onCreateView having succeeded. Tapping the
 * root dismisses the dialog, and it can also be cancelled.
 */
package stickers.lol.async

import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings

import com.airbnb.lottie.LottieAnimationView

import databinding.StickerCreatedBinding
import stickers.lol.R
import com.bumptech.glide.Glide
import stickers.lol.data.GlideApp
import stickers.lol.data.GlideRequest

class StickerCreatedDialogFragment : DialogFragment() {

    /**
     * Null until onCreateView finds every required view; onViewCreated uses it with !!.
     */
    var binding: StickerCreatedBinding? = null

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate
        // rather than a later callback.
        setStyle(STYLE_NORMAL, R.style.Theme_App_Dialog_FullScreen3)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        // attachToRoot is false because DialogFragment places the returned view itself.
        val view = inflater.inflate(R.layout.dialog_sticker_created2, group, false)
        // Each required view is looked up in turn; the id of the first missing one is reported
        var id = R.id.guideline
        // Eleven views are checked, but only line, publisher_text and sticker_frame are kept in
        // the binding, together with the root.
        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline) != null) {
            id = R.id.guideline2
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline2) != null) {
                id = R.id.guideline3333
                if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline3333) != null) {
                    id = R.id.guideline33333
                    if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline33333) != null) {
                        id = R.id.guideline44444
                        if (ViewBindings.findChildViewById<Guideline>(view, R.id.guideline44444) != null) {
                            id = R.id.line
                            val line = ViewBindings.findChildViewById<View>(view, R.id.line)
                            if (line != null) {
                                id = R.id.pack_name_text
                                if (ViewBindings.findChildViewById<TextView>(view, R.id.pack_name_text) != null) {
                                    id = R.id.publisher_text
                                    val publisherText =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.publisher_text)
                                    if (publisherText != null) {
                                        id = R.id.stickerCreatedDialog
                                        if (ViewBindings.findChildViewById<ConstraintLayout>(
                                                view,
                                                R.id.stickerCreatedDialog
                                            ) != null
                                        ) {
                                            id = R.id.sticker_frame
                                            val stickerFrame =
                                                ViewBindings.findChildViewById<ImageView>(view, R.id.sticker_frame)
                                            if (stickerFrame != null) {
                                                id = R.id.well_done_anim
                                                if (ViewBindings.findChildViewById<LottieAnimationView>(
                                                        view,
                                                        R.id.well_done_anim
                                                    ) != null
                                                ) {
                                                    // The root is cast without a check, so the layout's
                                                    // root must be a ConstraintLayout or a
                                                    // ClassCastException follows.
                                                    val layout = view as ConstraintLayout
                                                    binding = StickerCreatedBinding(
                                                        layout,
                                                        line,
                                                        publisherText,
                                                        stickerFrame
                                                    )
                                                    // A click on any part of the root that no child
                                                    // consumes closes the dialog.
                                                    layout.setOnClickListener { dismiss() }
                                                    return binding!!.root
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first lookup that failed, so if sticker_frame were missing, the
        // message would name it as package:id/sticker_frame.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Allows the dialog to be cancelled, for example with the back button.
        isCancelable = true
        var img: String? = this.arguments?.getString("img")
        // The request is built from the URL as received, before the host swap below changes img.
        val request: GlideRequest<Drawable> = GlideApp.with(this).load(Uri.parse(img))
        // manager loads the fallback URL through plain Glide rather than GlideApp.
        val manager = Glide.with(this)
        // Fall back to the other host when the first one fails
        if (img != null) {
            // Only the two known hosts are swapped; any other URL is left as is, so the fallback
            // retries the same address.
            if (img.contains("primary.example")) {
                img = img.replace(
                    "https://packs.primary.example",
                    "https://mirror.example"
                )
            } else if (img.contains("mirror.example")) {
                img = img.replace(
                    "https://mirror.example",
                    "https://packs.primary.example"
                )
            }
        }
        // Loading tries the original URL first, then the swapped one, and shows load_error only
        // when both fail.
        request
            .error(manager.load(img).error(R.drawable.load_error))
            .into(binding!!.stickerFrame)

        // publisherText is set only when a text key exists; a key present with a null value sets
        // null text.
        if (this.arguments?.containsKey("text") == true) {
            val text = this.arguments?.getString("text")
            binding!!.publisherText.text = text
        }
    }
}
