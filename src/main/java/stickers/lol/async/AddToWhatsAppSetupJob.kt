/*
 * Starts adding a sticker pack to WhatsApp from the given fragment by one of two paths. If the
 * fragment reports the pack available, it is synced on the IO dispatcher and then passed to
 * addPackToWhatsApp. Otherwise the progress view is shown and a DownloadPackWorker request is
 * enqueued as unique work keyed by the pack identifier. Its WorkInfo is then observed by a
 * WorkInfoObserver for as long as the fragment's view lifecycle lasts.
 */
package stickers.lol.async

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers.lol.R
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.net.backendUrl
import stickers.lol.frg.AddToWhatsAppFragment
import app.sticker.StickerPrefs
import stickers.lol.work.DownloadPackWorker

/**
 * A pack that is already available is synced on IO and then added at once. Otherwise it is
 * downloaded through WorkManager and the work is observed.
 */
internal suspend fun AddToWhatsAppSetupJob(fragment: AddToWhatsAppFragment) {
    if (fragment.isPackAvailable()) {
        // syncPack runs off the main thread, and addPackToWhatsApp is called only after it
        // returns, back on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            fragment.syncPack()
        }
        fragment.addPackToWhatsApp(
            fragment.args.pack.identifier,
            fragment.args.pack.name
        )
        return
    }
    val binding = fragment.binding!!
    binding.progressView.visibility = View.VISIBLE
    // Without an attached context the job stops here, with the progress view already visible.
    val context: Context = fragment.context ?: return
    val repository = StickersPreferencesRepository(StickerPrefs.getDataStore(context))
    try {
        val preferences = repository.fetchInitialPreferences()
        preferences.storageBucket
        // The request is built inside the view lifecycle scope, so this block is cancelled along
        // with the view.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            val pack = fragment.args.pack
            val packContext: Context? = fragment.context
            if (packContext != null) {
                val workManager = WorkManager.getInstance(packContext)
                val appWorkManager = WorkManager.getInstance(packContext)
                val builder = OneTimeWorkRequest.Builder(DownloadPackWorker::class.java)
                val dataBuilder = Data.Builder()
                dataBuilder.putString("PACK_ID", pack.identifier)
                // When packUrl is "0", the worker's URL is built from the host2 string resource
                // and the identifier and passed through backendUrl together with a relative path.
                // Any other value is passed to the worker as it is.
                if (pack.packUrl == "0") {
                    dataBuilder.putString(
                        "PACK_URL",
                        backendUrl("https://packs." + packContext.getString(R.string.host2) + "/" + pack.identifier + "/pack.zip", "packs/" + pack.identifier + "/pack.zip")
                    )
                } else {
                    dataBuilder.putString("PACK_URL", pack.packUrl)
                }
                val inputData = dataBuilder.build()
                builder.setInputData(inputData)
                val request = builder.addTag("CallbackWorker" + pack.identifier)
                    .build()
                // Because the unique name is CallbackWorker plus the identifier and the policy is
                // REPLACE, a second request for the same pack cancels the pending one instead of
                // running beside it.
                appWorkManager.enqueueUniqueWork(
                    "CallbackWorker" + pack.identifier,
                    ExistingWorkPolicy.REPLACE,
                    request
                )
                // The observer is tied to the view lifecycle owner, so its updates stop when the
                // view is destroyed.
                val workInfo = workManager.getWorkInfoByIdLiveData(request.id)
                workInfo.observe(
                    fragment.viewLifecycleOwner,
                    Observer(WorkInfoObserver(fragment))
                )
            }
        }
    } catch (e: Throwable) {
    }
}
