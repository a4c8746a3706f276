/*
 * Shows the user's sticker packs in a bottom sheet, read from the local database, so the user can
 * pick one or create a new one. onCreateView inflates the layout and builds the binding by hand,
 * and it fails if any required view is missing. onViewCreated then wires the adapter and the
 * new-pack button, and loads all packs off the main thread before handing them to the adapter on
 * the main thread. Tapping a pack stores it under the key "pack" in the previous back stack
 * entry's saved state and closes the sheet. The button builds a default pack and passes it to
 * CreateNewPackTask.
 */
package stickers.lol.frg

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.async.ChooseBottomPackFragmentArgs
import stickers.lol.async.CreateNewPackTask
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton
import loader.StickerPackLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import layouts.BottomChoosePackBinding
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

@Suppress("unused")
class ChooseBottomPackFragment : BottomSheetDialogFragment(), OnItemClickListener {
    /**
     * Created with this fragment as listener at construction; onViewCreated assigns the listener
     * again and sets the list type before the adapter is attached to the list.
     */
    private val adapter: PacksAdapter = PacksAdapter(this)
    /**
     * navArgs parses the fragment's arguments lazily on first access, so the values come from
     * whatever arguments the navigation call supplied.
     */
    private val viewModel: ChooseBottomPackFragmentArgs by navArgs()
    /**
     * Non-null only between onCreateView and onDestroyView; the `!!` uses in onViewCreated rely on
     * onCreateView having returned normally.
     */
    private var binding: BottomChoosePackBinding? = null
    /**
     * Assigned only when a context is present in onViewCreated; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * The first access calls requireContext, so it must happen while the fragment is attached; the
     * first use is the IO coroutine started in onViewCreated.
     */
    val database: StickersAppDatabase by lazy {
        StickersAppDatabase.provider.getDatabase(requireContext())
    }

    private val ioScope = CoroutineScope(Dispatchers.IO)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the view and the container adds it.
        val view = inflater.inflate(R.layout.fragment_bottom_choose_pack, container, false)
        // id of the view currently looked up, reported when it is missing
        var missingId = R.id.frg_coll_title
        val frgCollTitle = view.findViewById<TextView>(R.id.frg_coll_title)
        if (frgCollTitle != null) {
            missingId = R.id.items_list
            val itemsList = view.findViewById<RecyclerView>(R.id.items_list)
            if (itemsList != null) {
                missingId = R.id.newPackButton
                val newPackButton = view.findViewById<MaterialButton>(R.id.newPackButton)
                if (newPackButton != null) {
                    missingId = R.id.textView5
                    val textView5 = view.findViewById<TextView>(R.id.textView5)
                    if (textView5 != null) {
                        // The cast requires the layout's root to be a ConstraintLayout, otherwise
                        // it throws ClassCastException.
                        binding =
                                BottomChoosePackBinding(
                                        view as ConstraintLayout,
                                        frgCollTitle,
                                        itemsList,
                                        newPackButton,
                                        textView5
                                )
                        return view
                    }
                }
            }
        }
        // Reached when any lookup returns null; for example, if items_list is absent, missingId
        // was set to R.id.items_list just before that lookup, so the message names it.
        throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the views are released here; a later `binding!!`
        // would throw.
        binding = null
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The dialog and its window may be null, in which case nothing is changed.
        dialog?.window?.statusBarColor = Color.TRANSPARENT
        adapter.onItemClickListener = this
        adapter.listType = StickerCategory.MY_CHOOSE
        // This uses the fragment's lifecycleScope, not the view's, so creation continues after the
        // view is destroyed until the fragment itself is destroyed.
        binding!!.newPackButton.setOnClickListener {
            lifecycleScope.launch(Dispatchers.IO) { createNewPack() }
        }
        if (context != null) {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            binding!!.itemsList.layoutManager = layoutManager
        }
        // Loads the user's packs into the list
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            // The database query runs on the IO dispatcher; only the result crosses to the main
            // thread.
            val packs = database.stickerDao().getAll()
            withContext(Dispatchers.Main) {
                // The list is submitted before the adapter is attached; binding is null-checked
                // because the view may be gone by the time the query returns.
                adapter.submitList(packs)
                binding?.itemsList?.adapter = adapter
            }
        }
    }

    override fun onItemClick(position: Int, action: Actions) {
        // -1 equals RecyclerView.NO_POSITION, so getItem is never called with that index.
        if (position == -1) return
        // Only StickerPack items react, and only to TOUCH; every other action falls into the empty
        // branch.
        if (adapter.getItem(position) is StickerPack) {
            when (action) {
                Actions.TOUCH -> {
                    try {
                        val item = adapter.getItem(position)
                        // The result is stored before dismiss so the previous destination finds it
                        // when it resumes; with no previous entry the safe calls skip storing and
                        // the sheet still closes.
                        findNavController()
                                .previousBackStackEntry
                                ?.savedStateHandle
                                ?.set("pack", item as StickerPack)
                        dismiss()
                        val pack = item as StickerPack
                        val sticker = viewModel.st
                        val packAction = viewModel.action
                        val data = viewModel.stickerUri
                        val uris = viewModel.stickersUris
                    } catch (e: Exception) {
                        // A failure before dismiss, such as a ClassCastException, is printed and
                        // the sheet stays open.
                        e.printStackTrace()
                    }
                }
                else -> {}
            }
        }
    }

    companion object {
        /**
         * createNewPack adds 1 to this, so the default name is formatted with 1.
         */
        const val INITIAL_VALUE = 0
    }

    fun getArgs(): ChooseBottomPackFragmentArgs {
        return viewModel
    }


    /**
     * Called on the IO dispatcher from the button; getString needs an attached fragment and throws
     * otherwise, which the outer catch absorbs.
     */
    private suspend fun createNewPack() {
        try {
            // A fresh random UUID string, passed as the first constructor argument.
            val name = UUID.randomUUID().toString()
            val packName = getString(R.string.default_pack_name, (INITIAL_VALUE + 1))
            val publisher = getString(R.string.default_publisher)
            // Both timestamps are set to the moment of creation.
            val deletedAt = Date()
            val updatedAt = Date()
            val stickers: List<String> = ArrayList()
            val tags: List<String> = ArrayList()
            val pack =
                    StickerPack(
                            name,
                            packName,
                            publisher,
                            "",
                            "https://packs.example",
                            "https://packs.example/PrivacyPolicy",
                            "https://packs.example/PrivacyPolicy",
                            "1",
                            false,
                            "-",
                            "tray.webp",
                            "https://play.google.com/store/apps/details?id=APP_PACKAGE_ID",
                            "",
                            true,
                            false,
                            false,
                            "",
                            0,
                            0,
                            0,
                            deletedAt,
                            updatedAt,
                            stickers,
                            tags,
                            "",
                            "",
                            "0",
                            true,
                            false,
                            "",
                            ""
                    )
            // The tray URI is built from the pack identifier and the same "tray.webp" file name
            // given to the constructor.
            pack.trayImageUrl = StickerPackLoader.getStickerUri(pack.identifier, "tray.webp").toString()
            // When the st argument is non-null, its animated flag replaces the value set by the
            // constructor.
            viewModel.st?.let { pack.animated = it.animated }
            val identifier = pack.identifier
            try {
                // Logging has its own try, so a Crashlytics failure does not stop the pack from
                // being created.
                FirebaseCrashlytics.getInstance().log("createNewPack: $identifier")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // numbered after the user's packs, stored, and handed back to the previous screen
            CreateNewPackTask(this, pack).run()
        } catch (e: Exception) {
            // Any failure is only printed: no pack is created and the user gets no message.
            e.printStackTrace()
        }
    }
}
