/*
 * Lists the stickers of one pack and lets the user download it. The pack ID and URL come from the
 * fragment arguments. A tap on the download button enqueues a unique WorkManager job whose
 * progress goes to DownloadProgressHandler, which calls loadDownloadedStickers on success.
 * loadDownloadedStickers passes the pack's files to ShowStickersJob, and onItemClick sends the
 * chosen sticker's icon URL to listener.
 */
package app.editor.callbacks

import adapters.StickerPackAdapter
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import databinding.StickersListBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.ImagePickListener
import listeners.OnItemClickListener
import stickers.lol.db.StickersAppDatabase
import stickers.lol.maker.models.DecorationSticker
import stickers.lol.util.Actions
import stickers.lol.work.DownloadStickersCollectionWorker

class StickersFragment : Fragment(), OnItemClickListener {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val adapter = StickerPackAdapter(this)

    var listener: ImagePickListener? = null

    /**
     * Lazy, because requireContext works only once the fragment is attached.
     */
    val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }

    fun loadDownloadedStickers() {
        try {
            adapter.fragment = this
            // If packDir is null or listFiles returns null, the !! throws, the catch below prints
            // it, and nothing is shown.
            val packDir =
                getPackDirectory(requireContext(), arguments?.getString("packageID"))
            // Every file of the pack directory except the .json files becomes a sticker
            val downloadStickers = packDir?.listFiles()!!
                .filter { !it.name.endsWith(".json") }
                .mapNotNull { file ->
                    val uri = Uri.fromFile(file).toString()
                    // Without a packageID argument, mapNotNull drops every file and the list ends
                    // up empty.
                    arguments?.getString("packageID")?.let { packageId ->
                        DecorationSticker(packageId, uri, true)
                    }
                }

            // The job starts only when there is something to show and the view still exists.
            if (downloadStickers.isNotEmpty() && binding != null) {
                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    ShowStickersJob(this@StickersFragment, downloadStickers).execute()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun getPackDirectory(context: Context, packageId: String?): File? {
        return try {
            // For example, packageId "p1" gives <filesDir>/dec_packs/p1. A null packageId throws
            // at the !! and, like any other failure here, makes the method return null.
            val dir = File("${context.filesDir.absolutePath}/dec_packs", packageId!!)
            dir.mkdirs()
            dir
        } catch (e: SecurityException) {
            e.printStackTrace()
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    var binding: StickersListBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return StickersListBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        with(binding!!) {
            downloadFreeBtn.setOnClickListener {
                // Disabling the button blocks repeated taps; DownloadProgressHandler re-enables it
                // only on failure.
                it.isClickable = false
                // The collection's zip is fetched by DownloadStickersCollectionWorker, its progress
                // and end shown by DownloadProgressHandler.
                val request = OneTimeWorkRequest.Builder(DownloadStickersCollectionWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.UNMETERED).build())
                    .setInputData(workDataOf("PACK_ID" to args?.getString("packageID"), "PACK_URL" to args?.getString("packageURL")))
                    .addTag("DownloadStickersCollectionWorker").build()
                val workManager = WorkManager.getInstance(requireContext())
                // The work name is unique per package, and KEEP leaves an existing job with that
                // name in place instead of replacing it.
                workManager.enqueueUniqueWork("DownloadStickersCollectionWorker_${args?.getString("packageID")}", ExistingWorkPolicy.KEEP, request)
                // The observer is bound to the view lifecycle, so updates stop once the view is
                // destroyed.
                workManager.getWorkInfoByIdLiveData(request.id).observe(viewLifecycleOwner, Observer(DownloadProgressHandler(this@StickersFragment, args)))
            }
            val packageId = args?.getString("packageID")
            // Loads the stickers already on disk when the view opens, switching to the main thread
            // for the load.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                if (packageId != null) {
                    withContext(Dispatchers.Main) {
                        loadDownloadedStickers()
                    }
                }
            }
        }
    }

    override fun onItemClick(position: Int, actions: Actions) {
        // Sends the icon URL of the tapped sticker to listener, if one is set.
        listener?.onImagePicked(adapter.getItem(position).iconURL)
    }
}
