/*
 * Shows a share screen for the sticker pack passed in through navigation arguments and sends its
 * share link to other apps. onCreateView looks up every required view in a fixed order, throws on
 * the first one missing and builds the binding. onViewCreated then ties the toolbar to the
 * NavController, loads the pack image, fills in the name and publisher, and attaches click
 * handlers. The binding is non-null only from onCreateView until onDestroyView, and every later
 * use dereferences it with !!, so callbacks must run inside that window. Both share methods build
 * a plain-text ACTION_SEND intent from share_collection_desc and the pack's shareUrl.
 */
package stickers.lol.frg

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import app.sticker.StickerPrefs
import app.ui.click.ClickDispatcher
import com.google.android.material.button.MaterialButton
import stickers.lol.R
import stickers.lol.async.PackShareFragmentArgs
import stickers.lol.data.GlideApp
import stickers.lol.databinding.FragmentShareBinding

/**
 * The fragment framework re-creates fragments through this no-argument constructor, so per-pack
 * state must come from args rather than from constructor parameters.
 */
class PackShareFragment() : Fragment() {

    /**
     * Resolved lazily from the fragment's arguments on first access; it throws if the fragment was
     * given no arguments.
     */
    val args: PackShareFragmentArgs by navArgs()

    /**
     * Cleared in onDestroyView so the fragment holds no views after they are gone; any !! use
     * after that throws NullPointerException.
     */
    private var binding: FragmentShareBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the fragment take part in the options menu of the action bar that onCreateView
        // installs.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.fragment_pack_share, container, false)

        // The four guidelines are looked up only to check that they exist; they are not passed to
        // the binding. Checks run in the order guideline, guideline2, guideline3, guidelineuy and
        // then the bound views, and the first missing one throws with its resource name. For
        // example, a layout missing both share_more and share_twitter fails on share_more.
        val guideline: Guideline? = root.findViewById(R.id.guideline)
        if (guideline != null) {
            val guideline2: Guideline? = root.findViewById(R.id.guideline2)
            if (guideline2 != null) {
                val guideline3: Guideline? = root.findViewById(R.id.guideline3)
                if (guideline3 != null) {
                    val guideline4: Guideline? = root.findViewById(R.id.guidelineuy)
                    if (guideline4 != null) {
                        val line: View? = root.findViewById(R.id.line)
                        if (line != null) {
                            val packNameText: TextView? = root.findViewById(R.id.pack_name_text)
                            if (packNameText != null) {
                                val packShareToolbar: Toolbar? = root.findViewById(
                                    R.id.packShareToolbar
                                )
                                if (packShareToolbar != null) {
                                    val publisherText: TextView? = root.findViewById(
                                        R.id.publisher_text
                                    )
                                    if (publisherText != null) {
                                        val shareButton: MaterialButton? = root.findViewById(
                                            R.id.share_button
                                        )
                                        if (shareButton != null) {
                                            val shareFacebook: ImageView? = root.findViewById(
                                                R.id.share_facebook
                                            )
                                            if (shareFacebook != null) {
                                                val shareInsta: ImageView? = root.findViewById(
                                                    R.id.share_insta
                                                )
                                                if (shareInsta != null) {
                                                    val shareMore: ImageView? = root.findViewById(
                                                        R.id.share_more
                                                    )
                                                    if (shareMore != null) {
                                                        val shareTwitter: ImageView? = root
                                                            .findViewById(R.id.share_twitter)
                                                        if (shareTwitter != null) {
                                                            val shareWhats: ImageView? = root
                                                                .findViewById(R.id.share_whats)
                                                            if (shareWhats != null) {
                                                                val stickerFrame: ImageView? = root
                                                                    .findViewById(R.id.sticker_frame)
                                                                if (stickerFrame != null) {
                                                                    // Arguments are positional and must follow
                                                                    // FragmentShareBinding's constructor order. The root
                                                                    // is cast to ConstraintLayout, so a different root
                                                                    // type throws ClassCastException, and a detached
                                                                    // fragment makes the !! on activity throw before the
                                                                    // toolbar is set.
                                                                    binding = FragmentShareBinding(
                                                                        root as ConstraintLayout,
                                                                        line, packNameText, packShareToolbar,
                                                                        publisherText, shareButton,
                                                                        shareFacebook, shareInsta,
                                                                        shareMore, shareTwitter,
                                                                        shareWhats, stickerFrame
                                                                    )
                                                                    (activity as AppCompatActivity?)!!
                                                                        .setSupportActionBar(packShareToolbar)
                                                                    // Returns the same root view that was inflated, now
                                                                    // wrapped by the binding.
                                                                    return binding!!.root
                                                                } else {
                                                                    // Each else branch from here down matches one lookup
                                                                    // above, innermost first, so adding a required view
                                                                    // means adding both a nested check and its matching
                                                                    // throw.
                                                                    throw NullPointerException(
                                                                        "Missing required view with ID: "
                                                                                + root.getResources()
                                                                            .getResourceName(R.id.sticker_frame)
                                                                    )
                                                                }
                                                            } else {
                                                                throw NullPointerException(
                                                                    "Missing required view with ID: "
                                                                            + root.getResources()
                                                                        .getResourceName(R.id.share_whats)
                                                                )
                                                            }
                                                        } else {
                                                            throw NullPointerException(
                                                                "Missing required view with ID: "
                                                                        + root.getResources()
                                                                    .getResourceName(R.id.share_twitter)
                                                            )
                                                        }
                                                    } else {
                                                        throw NullPointerException(
                                                            "Missing required view with ID: "
                                                                    + root.getResources()
                                                                .getResourceName(R.id.share_more)
                                                        )
                                                    }
                                                } else {
                                                    throw NullPointerException(
                                                        "Missing required view with ID: "
                                                                + root.getResources()
                                                            .getResourceName(R.id.share_insta)
                                                    )
                                                }
                                            } else {
                                                throw NullPointerException(
                                                    "Missing required view with ID: "
                                                            + root.getResources()
                                                        .getResourceName(R.id.share_facebook)
                                                )
                                            }
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: "
                                                        + root.getResources()
                                                    .getResourceName(R.id.share_button)
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: "
                                                    + root.getResources()
                                                .getResourceName(R.id.publisher_text)
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: "
                                                + root.getResources()
                                            .getResourceName(R.id.packShareToolbar)
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: "
                                            + root.getResources().getResourceName(R.id.pack_name_text)
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: "
                                        + root.getResources().getResourceName(R.id.line)
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: "
                                    + root.getResources().getResourceName(R.id.guidelineuy)
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: "
                                + root.getResources().getResourceName(R.id.guideline3)
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: "
                            + root.getResources().getResourceName(R.id.guideline2)
                )
            }
        } else {
            throw NullPointerException(
                "Missing required view with ID: "
                        + root.getResources().getResourceName(R.id.guideline)
            )
        }
    }

    /**
     * Runs when the view is destroyed while the fragment itself may stay alive, for example on the
     * back stack.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs only after onCreateView has returned, so binding is set here.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Make sure actions in the ActionBar get propagated to the NavController
        val navController = findNavController()
        // Built from the whole graph, so only the graph's start destination counts as top level
        // and every other destination shows an Up arrow handled by navController.
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        binding!!.packShareToolbar.setupWithNavController(navController, appBarConfiguration)

        // Assigned once from uriValue so the image choice below works with a fixed value.
        val uri: Uri?
        var uriValue: Uri? = null

        // Only the first preview is used. A value starting with "http" (case-sensitive, which also
        // covers "https") is used as is. Any other value is appended directly to resourceUrlPrefix with
        // no separator, so resourceUrlPrefix "base/" and preview "a.webp" give "base/a.webp". An empty
        // list leaves uri null.
        if (args.pack.previewImages.isNotEmpty()) {
            val imgLink = args.pack.previewImages.get(0)
            uriValue = if (imgLink.startsWith("http", false)) {
                Uri.parse(args.pack.previewImages.get(0))
            } else {
                Uri.parse(
                    String.format("%s%s", args.pack.resourceUrlPrefix, args.pack.previewImages.get(0))
                )
            }
        }

        uri = uriValue

        // Tied to this fragment, so Glide pauses and clears the request with the fragment's
        // lifecycle.
        val glide = GlideApp.with(this)
        // Only animated packs use the preview image. An animated pack with previews ["a.webp"]
        // loads resourceUrlPrefix followed by a.webp, while an animated pack with no previews and
        // every non-animated pack load trayImageUrl.
        if (args.pack.animated) {
            if (uri != null) {
                glide
                    .load(uri)
                    .into(binding!!.stickerFrame)
            } else {
                glide
                    .load(args.pack.trayImageUrl)
                    .into(binding!!.stickerFrame)
            }
        } else {
            glide
                .load(args.pack.trayImageUrl)
                .into(binding!!.stickerFrame)
        }
        // Name and publisher are shown exactly as stored in the pack, with no formatting.
        binding!!.packNameText.text = args.pack.name
        binding!!.publisherText.text = args.pack.publisher

        binding!!.shareFacebook.setOnClickListener { e: View? -> }
        // Clicks on this icon go through ClickDispatcher, built with this fragment and the code 6,
        // rather than through a lambda here.
        binding!!.shareTwitter.setOnClickListener(ClickDispatcher(this, 6))
        binding!!.shareInsta.setOnClickListener { e: View? -> }
        // WhatsApp gets its own targeted intent. The more icon and the main share button below
        // both run shareCollection, so they behave the same.
        binding!!.shareWhats.setOnClickListener { e: View? -> shareToWhatsApp() }
        binding!!.shareMore.setOnClickListener { view: View? -> shareCollection() }
        binding!!.shareButton.setOnClickListener { view: View? -> shareCollection() }
    }

    /**
     * Sends the pack's share link to any app that handles plain text. The chooser, titled with
     * share_pack, makes the user pick the target each time instead of using a default.
     */
    fun shareCollection() {
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            // The text is share_collection_desc, a fixed suffix, a newline and a space, then
            // args.pack.shareUrl, so the link comes last on its own line.
            putExtra(
                Intent.EXTRA_TEXT, getString(R.string.share_collection_desc) +
                        "\uD83D\uDC47\uD83D\uDC47\uD83D\uDC47\n " + args.pack.shareUrl
            )
        }
        startActivity(Intent.createChooser(intent, getString(R.string.share_pack)))
    }

    /** The share text sent to WhatsApp alone; without WhatsApp, the not-installed message. */
    fun shareToWhatsApp() {
        // setPackage limits delivery to that one app, so no chooser appears and the launch fails
        // if that package has no matching activity.
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").setPackage("com.whatsapp")
            .putExtra(Intent.EXTRA_TEXT, getString(R.string.share_collection_desc) + "👇👇👇\n     " + args.pack.shareUrl)
        // ActivityNotFoundException is caught and ignored, so a failed launch shows nothing to the
        // user.
        try {
            // startActivity runs only when StickerPrefs.isPackageEnabled reports the package as
            // enabled; otherwise a short toast reports it missing.
            if (StickerPrefs.isPackageEnabled(requireContext(), "com.whatsapp", requireActivity().packageManager)) {
                startActivity(intent)
            } else StickerPrefs.showShortToast(requireContext(), R.string.alert_no_whatsapp)
        } catch (e: ActivityNotFoundException) { }
    }

    /**
     * Shows the short alert_no_twitter toast; requireContext throws if the fragment is no longer
     * attached.
     */
    fun showTwitterMissing() {
        StickerPrefs.showShortToast(requireContext(), R.string.alert_no_twitter)
    }
}
