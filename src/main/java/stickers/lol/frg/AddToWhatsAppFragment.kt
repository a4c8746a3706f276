package stickers.lol.frg

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import databinding.FragmentDownloadPackBinding
import kotlinx.coroutines.launch
import stickers.lol.activities.HomeActivity
import stickers.lol.async.AddToWhatsAppFragmentArgs
import stickers.lol.async.AddToWhatsAppSetupJob
import stickers.lol.async.isPackDownloadedCoroutine
import stickers.lol.async.packDownloadCheckCoroutine2

/**
 * Adds the pack of its arguments to WhatsApp: a pack already on the device goes at once; any other
 * is first downloaded by DownloadPackWorker, with the progress shown.
 */
class AddToWhatsAppFragment : Fragment() {
    val args: AddToWhatsAppFragmentArgs by navArgs()
    var binding: FragmentDownloadPackBinding? = null
    val scope get() = lifecycleScope

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDownloadPackBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        scope.launch { AddToWhatsAppSetupJob(this@AddToWhatsAppFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    suspend fun isPackAvailable(): Boolean = isPackDownloadedCoroutine(this)

    suspend fun isPackDownloaded(): Boolean = packDownloadCheckCoroutine2(requireContext(), this)

    /** Rewrites the pack's contents for WhatsApp before it is added. */
    suspend fun syncPack() {
        context?.let { app.sticker.PackExporter.exportPack(it, args.pack) }
    }

    fun addPackToWhatsApp(identifier: String, name: String) {
        val activity = activity as HomeActivity? ?: return
        scope.launch { activity.addStickerPackToWhatsApp(this@AddToWhatsAppFragment, args.pack) }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == defaultCode) findNavController().popBackStack()
    }

    companion object {
        const val defaultCode = 2005
    }
}
