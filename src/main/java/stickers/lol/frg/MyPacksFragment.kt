/*
 * Lists the user's packs, and clicks come back to onItemClick. A pack whose files PackExporter
 * finds on the device opens its details screen; any other pack goes to the download action. When
 * the view is created, a coroutine tied to the view lifecycle reads the stored migrated flag.
 * While that flag is false, it shows a wait dialog that cannot be cancelled, rewrites the packs on
 * the IO dispatcher and then sets the flag. MyPacksOptionsJob runs only after that step. The
 * binding exists only between onCreateView and onDestroyView, and the `!!` reads throw outside
 * that window.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import app.sticker.PackExporter
import app.sticker.StickerCategory
import app.sticker.StickerPrefs
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.FragmentMyPacksBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener
import stickers.lol.R
import stickers.lol.async.MigratePackTask
import stickers.lol.async.MigrationDismissCoroutine
import stickers.lol.async.MyPacksListLambda
import stickers.lol.async.MyPacksOptionsJob
import stickers.lol.async.MyPacksToDownloadAction
import stickers.lol.async.NewStickerPickerFragmentArgs
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

/**
 * The user's own packs (destination myPacksFragment): the packs from the database, each opening
 * its details, or the cloud download when its files are not on this device. Packs made by older
 * versions are migrated once, before the list shows.
 */
class MyPacksFragment : Fragment(), OnItemClickListener {

    /**
     * Non-null only from onCreateView until onDestroyView; every view callback reads it with `!!`.
     */
    var binding: FragmentMyPacksBinding? = null
    /**
     * Built on first use, because requireContext throws until the fragment is attached.
     */
    val database: StickersAppDatabase by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }
    /**
     * Created with the fragment, so it outlives each view; onDestroyView detaches it from the
     * recycler so the old view is not held.
     */
    val packsAdapter = PacksAdapter(this)
    /**
     * Set only while a migration is pending; it is not cancelable, so the user cannot leave it
     * while packs are rewritten.
     */
    var progressDialog: AlertDialog? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentMyPacksBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Tells the adapter it is showing the user's own packs, and sends its clicks back to
        // onItemClick.
        packsAdapter.listType = StickerCategory.CAT_MY_PACKS
        packsAdapter.onItemClickListener = this
        binding!!.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding!!.recycler.adapter = packsAdapter
        val navController = findNavController()
        // The graph's start destination counts as top level, so the toolbar shows an up arrow only
        // on other destinations.
        binding!!.toolbar.setupWithNavController(navController, AppBarConfiguration(navController.graph))
        // The empty list offers the new-sticker flow.
        binding!!.newStickerButton.setOnClickListener {
            navController.navigate(
                R.id.action_global_newStickerPickerFragment,
                NewStickerPickerFragmentArgs(Actions.NEW_FROM_HOME, null).toBundle(),
                null
            )
        }
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val settings = StickersPreferencesRepository(StickerPrefs.getDataStore(requireContext()))
            // Read once per view. Example: on the first visit after an upgrade the flag is false,
            // so the dialog shows and the packs are rewritten; on later visits this block is
            // skipped.
            if (!settings.fetchInitialPreferences().migrated) {
                progressDialog = MaterialAlertDialogBuilder(requireContext(), R.style.App_MaterialAlertDialog)
                    .setMessage(R.string.please_wait)
                    .setCancelable(false)
                    .show()
                // Suspends until every pack has been tried, so the flag below is written only
                // after the whole loop, even if single packs failed.
                migrateMyPacks()
                // If the coroutine is cancelled before this line, the flag stays false and
                // migration runs again on the next visit.
                settings.updateMigrated(true)
                MigrationDismissCoroutine()
            }
            // Runs on every visit, and on a migrating visit only once migration has finished.
            MyPacksOptionsJob(this@MyPacksFragment).run()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding?.recycler?.adapter = null
        binding = null
    }

    /** Each list of the user's packs the database emits is shown (LoadPacksCoroutine). */
    fun prepareStickerPacks() {
        // asLiveData observed with viewLifecycleOwner stops delivering lists once the view is
        // destroyed.
        database.stickerDao().getMyPacks().asLiveData()
            .observe(viewLifecycleOwner, Observer(MyPacksListLambda(this)))
    }

    /** Writes the contents.json of packs made by older versions anew, in the current format. */
    suspend fun migrateMyPacks() = withContext(Dispatchers.IO) {
        // first() takes only the list current at this moment and stops collecting, so packs added
        // during the loop are not visited.
        val dao = database.stickerDao()
        for (pack in dao.getMyPacks().first()) {
            // Each pack is tried on its own: an exception is printed and the loop goes on, so one
            // broken pack does not stop the others or the flag update.
            try {
                MigratePackTask(pack, this@MyPacksFragment).run()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onItemClick(position: Int, action: Actions) {
        // A position of -1 is ignored, as is an item that is not a StickerPack.
        if (position == -1) return
        val pack = packsAdapter.getItem(position) as? StickerPack ?: return
        val navController = findNavController()
        // Navigates only while this screen is current, so a second tap during a transition does
        // nothing.
        if (navController.currentDestination?.id != R.id.myPacksFragment) return
        // A pack with files on the device opens its details with the pack under the key "pack";
        // any other pack goes to the download screen.
        if (PackExporter.packExists(requireContext(), pack.identifier)) {
            navController.navigate(R.id.action_global_myPackDetailsFragment, bundleOf("pack" to pack))
        } else {
            navController.navigate(MyPacksToDownloadAction(pack))
        }
    }

    companion object {
        const val defaultIndex = 0
    }
}
