/*
 * Opens a sticker pack from an incoming deep link. The fragment inflates a layout that holds only
 * a toolbar, then in onViewCreated asks Firebase Dynamic Links to resolve a link from the host
 * activity's launch intent. When a link is found and the view still exists, launchPackFetch starts
 * getPackCoroutine on the view lifecycle scope. toStickerPack is a separate helper that turns a
 * PackInfo into a StickerPack filled with fixed defaults, returning null if building it throws.
 */
package stickers.lol.frg

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.coroutines.launch
import stickers.lol.R
import stickers.lol.async.getPackCoroutine
import stickers.lol.data.StickerPack
import stickers.lol.databinding.FragmentLinkBinding
import stickers.lol.net.PackInfo
import java.util.ArrayList
import java.util.Date

class PackDetailsLinkFragment : Fragment() {

    /**
     * Set in onCreateView before any read; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentLinkBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container, because the fragment manager adds the returned
        // view itself.
        val root = inflater.inflate(R.layout.fragment_link, container, false)

        val linkToolbar: Toolbar? = root.findViewById(R.id.linkToolbar)
        // The binding is built by hand, so a layout without linkToolbar fails here with the view's
        // resource name instead of a later null dereference.
        if (linkToolbar != null) {
            binding = FragmentLinkBinding(root as ConstraintLayout, linkToolbar)
        } else {
            val resourceName: String = root.getResources().getResourceName(R.id.linkToolbar)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        // The title is cleared before the toolbar becomes the action bar. The cast throws
        // ClassCastException if the host is not an AppCompatActivity.
        linkToolbar.setTitle("")
        (activity as AppCompatActivity).setSupportActionBar(linkToolbar)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The link is read from the activity's launch intent, not from fragment arguments. Both
        // listeners are activity-scoped, so they are removed when the activity stops and a result
        // arriving after that is dropped.
        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(requireActivity().intent)
            .addOnSuccessListener(requireActivity(), successListener)
            .addOnFailureListener(requireActivity(), failListener)
    }

    /**
     * Initialised at construction, so it already exists when onViewCreated registers it.
     */
    private val successListener =
        OnSuccessListener { pendingDynamicLinkData: PendingDynamicLinkData? ->
            // Get deep link from result (may be null if no link is found)
            var deepLink: Uri? = null
            if (pendingDynamicLinkData != null) {
                deepLink = pendingDynamicLinkData.link
            }

            // The view check guards launchPackFetch, which reads viewLifecycleOwner and would
            // throw IllegalStateException if the result arrived after the view was destroyed.
            if (deepLink != null && view != null) {
                launchPackFetch(this@PackDetailsLinkFragment, deepLink.toString())
            }
        }

    private val failListener = OnFailureListener { e: Exception? -> }

    companion object {
        /**
         * Constructor arguments are positional, so any change must follow StickerPack's parameter
         * order. Fields set after construction replace the defaults. previewImages always holds
         * five entries in preview order. stickersCount changes only when info.stickers is non-null
         * and non-empty, so an empty list keeps the constructor's value. Any exception is printed
         * and turned into null.
         */
        fun toStickerPack(
            fragment: PackDetailsLinkFragment,
            info: PackInfo
        ): StickerPack? {
            try {
                val pack = StickerPack(
                    info.packId,
                    info.name,
                    info.owner,
                    "",
                    "https://stickers.network",
                    "https://stickers.network/PrivacyPolicy",
                    "https://stickers.network/PrivacyPolicy",
                    "1",
                    false,
                    info.owner,
                    "tray.webp",
                    "https://play.google.com/store/apps/details?id=stickers.lol",
                    "",
                    true,
                    false,
                    false,
                    "",
                    0,
                    0,
                    0,
                    Date(),
                    Date(),
                    ArrayList(),
                    ArrayList(),
                    "",
                    "",
                    "0",
                    false,
                    false,
                    info.preview1,
                    info.resourceUrlPrefix
                )

                pack.previewImages = listOf(
                    info.preview1, info.preview2,
                    info.preview3, info.preview4, info.preview5
                )
                pack.packUrl = info.packUrl
                pack.downloadSize = info.downloadSize

                if (info.stickers != null && info.stickers.isNotEmpty()) {
                    pack.stickersCount = info.stickers.size.toLong()
                }

                try {
                    pack.createDate = Date()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }

                pack.downloads = info.downloads
                pack.shareUrl = info.dynamicLink
                pack.imageDataVersion = "1"

                return pack
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        }

        fun launchPackFetch(
            fragment: PackDetailsLinkFragment,
            link: String
        ) {
            // Scoped to the view lifecycle, so the fetch is cancelled when the view is destroyed.
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                fragment.getPackCoroutine(link)
            }
        }
    }
}
