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
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.async.AddToWhatsAppFragmentArgs
import stickers.lol.async.AddToWhatsAppSetupJob
import stickers.lol.async.isPackDownloadedCoroutine
import stickers.lol.async.packDownloadCheckCoroutine2
import stickers.lol.db.StickersAppDatabase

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
        binding!!.progressText.text = getString(R.string.downloading_pack, args.pack.name)
        scope.launch { AddToWhatsAppSetupJob(this@AddToWhatsAppFragment) }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    suspend fun isPackAvailable(): Boolean = isPackDownloadedCoroutine(this)

    suspend fun isPackDownloaded(): Boolean = packDownloadCheckCoroutine2(requireContext(), this)

    /**
     * Before the pack is added: an own pack is stored as it came (the name and publisher typed in
     * the edit sheet), then its files are written whole for WhatsApp.
     */
    suspend fun syncPack() {
        val context = context ?: return
        if (args.pack.isPersonalPack) StickersAppDatabase.provider.getDatabase(context).stickerDao().updateStickerPack(args.pack)
        app.sticker.PackExporter.exportPack(context, args.pack)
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
