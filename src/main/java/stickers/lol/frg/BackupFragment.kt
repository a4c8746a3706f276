/*
 * Shows the backup screen and lets the user start a backup. onCreate builds a preferences
 * repository, onCreateView inflates the binding and installs its toolbar as the activity's action
 * bar, and onViewCreated links that toolbar to navigation. onViewCreated also binds an auto-backup
 * switch stored under "AUTO_BACKUP", shows the last backup time and makes the button queue a
 * one-time backup job. The binding exists only from onCreateView until onDestroyView, so every
 * binding use must fall inside that window.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.sticker.StickerPrefs
import com.google.firebase.auth.FirebaseAuth

import stickers.lol.R
import stickers.lol.data.AccountViewModel
import stickers.lol.data.StickersPreferencesRepository
import stickers.lol.databinding.FragmentBackupBinding
import stickers.lol.util.PreferenceUtils
import stickers.lol.wrk.BackupWorker

class BackupFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the non-null assertions below hold only
     * while the view exists.
     */
    private var binding: FragmentBackupBinding? = null

    private val navArgs: BackupFragmentArgs by navArgs()

    /**
     * Scoped to the host activity, so other fragments of the same activity share this instance.
     */
    private val viewModel: AccountViewModel by activityViewModels()

    private lateinit var preferencesRepository: StickersPreferencesRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireContext()
        requireActivity()
        // requireContext above throws if the fragment has no context, and the lateinit repository
        // is assigned only when a data store comes back.
        val dataStore = context?.let { PreferenceUtils.getDataStore(it) }
        if (dataStore != null) {
            preferencesRepository = StickersPreferencesRepository(dataStore)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentBackupBinding.inflate(inflater, container, false)
        val root = binding!!.root
        val toolbar = binding!!.backupToolbar
        toolbar.title = getString(R.string.backup_title)
        (activity as AppCompatActivity?)!!.setSupportActionBar(toolbar)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val navController = findNavController()

        // Only the graph's start destination counts as top level, so the toolbar shows an Up arrow
        // on every other destination.
        val topLevelDestinations = setOf(navController.graph.findStartDestination().id)

        // Up navigation outside the top-level destinations is never handled here
        val appBarConfiguration = AppBarConfiguration(
            topLevelDestinations,
            null
        ) { false }
        val toolbar = binding!!.backupToolbar
        // The switch starts from the stored flag, which defaults to false when unset, and each
        // toggle writes the new value back under the same key.
        binding!!.autoBackupSwitch.isChecked =
            PreferenceUtils.getBoolean(requireContext(), "AUTO_BACKUP", false)
        binding!!.autoBackupSwitch.setOnCheckedChangeListener { _, checked ->
            StickerPrefs.setBoolean(requireContext(), "AUTO_BACKUP", checked)
        }
        FirebaseAuth.getInstance()

        toolbar.setupWithNavController(navController, appBarConfiguration)
        // The last-backup value is formatted into the title string resource.
        binding!!.backupTitle.text = getString(R.string.title_last_backup, context?.let { PreferenceUtils.getLastBackup(it) })
        viewModel.selectedItem.observe(viewLifecycleOwner) {
        }
        binding!!.backupButton.setOnClickListener {
            // The unique name is fixed and the policy is KEEP, so repeated taps while a backup is
            // pending or running add no second job.
            WorkManager.getInstance(requireContext()).enqueueUniqueWork(
                "BackupWorker", ExistingWorkPolicy.KEEP, OneTimeWorkRequest.Builder(BackupWorker::class.java).build()
            )
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no reference to the destroyed view.
        binding = null
    }

    companion object{
        const val INITIAL_STATE=0
    }
}
