/*
 * Opens a pack page from a deep link. The pack id comes from a given link object, or otherwise
 * from the activity's VIEW intent. Any exception on either path falls back to navigating to the
 * mobile_navigation destination. When no id can be found, nothing happens.
 */
package stickers.lol.async

import android.content.Intent
import android.net.Uri
import androidx.core.net.toUri
import androidx.navigation.fragment.NavHostFragment
import links.LinkData
import stickers.lol.R
import stickers.lol.frg.PackDetailsLinkFragment

class DeepLinkHandler(private val fragment: PackDetailsLinkFragment) :
    (LinkData?) -> Unit {

    override fun invoke(data: LinkData?) {

        if (data != null) {

            try {

                // The id is the last path segment of the link's url; a null link or url leaves
                // packId null, so nothing opens.
                val deepLinkUri = data.link?.url?.toUri()
                val packId = deepLinkUri?.let {
                    it.lastPathSegment
                }

                packId?.let {
                    PackDetailsLinkFragment.openPack(fragment, it)
                }

            } catch (e: Exception) {

                NavHostFragment.findNavController(fragment).navigate(R.id.mobile_navigation, null, null)

            }

        } else {
            try {
                // The nullable action is compared with the String? equals extension, so an intent
                // without an action is simply skipped.
                if (fragment.requireActivity()
                        .intent.action.equals(Intent.ACTION_VIEW, false)
                ) {
                    val deepLinkUri: Uri? = fragment.requireActivity().intent.data
                    var packId: Uri? = null

                    packId = fragment.requireActivity().intent.data
                    if (packId != null) {
                        val packUrl = packId.lastPathSegment


                        packUrl?.let { segment ->

                            if (segment == "read") {
                                val id = deepLinkUri?.getQueryParameter("id")
                                id?.let {
                                    PackDetailsLinkFragment.openPack(fragment, it)
                                }
                            } else {
                                PackDetailsLinkFragment.openPack(fragment, segment)
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                NavHostFragment.findNavController(fragment).navigate(R.id.mobile_navigation, null, null)
            }
        }
    }


}
