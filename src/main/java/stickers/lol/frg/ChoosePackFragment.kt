/*
 * Full-screen version of the pack picker: it lists the user's packs from the local database under
 * a toolbar that is tied to the navigation controller. onCreateView builds the binding by hand and
 * makes the toolbar the activity's action bar. Tapping a pack combines this fragment's navigation
 * arguments with the chosen pack into AddStickerToPackFragmentArgs and navigates to the pack
 * editor. The new-pack button builds a default pack on the IO dispatcher and passes it to
 * createNewPackCoroutine2.
 */
package stickers.lol.frg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import stickers.lol.async.ChoosePackFragmentArgs
import bindings.ChoosePackBinding
import com.google.android.material.button.MaterialButton
import loader.StickerPackLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import stickers.lol.async.AddStickerToPackFragmentArgs
import stickers.lol.async.createNewPackCoroutine2
import java.util.ArrayList
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.OnItemClickListener
import app.sticker.StickerCategory
import stickers.lol.R
import stickers.lol.data.PacksAdapter
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

@Suppress("unused")
class ChoosePackFragment : Fragment(), OnItemClickListener {
  /**
   * Public, and created with this fragment as its click listener.
   */
  val adapter: PacksAdapter = PacksAdapter(this)
  private val viewModel: ChoosePackFragmentArgs by navArgs()
  var binding: ChoosePackBinding? = null
  private lateinit var layoutManager: LinearLayoutManager
  /**
   * The first access calls requireContext, so it must happen while the fragment is attached.
   */
  val database: StickersAppDatabase by lazy {
    StickersAppDatabase.provider.getDatabase(
      requireContext(),
    )
  }

  private val ioScope = CoroutineScope(Dispatchers.IO)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Lets this fragment add to the menu of the toolbar that onCreateView sets as action bar.
    setHasOptionsMenu(true)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val view = inflater.inflate(R.layout.fragment_choose_pack, container, false)
    // id of the view currently looked up, reported when it is missing
    var missingId = R.id.choose_toolbar
    val chooseToolbar = view.findViewById<Toolbar>(R.id.choose_toolbar)
    if (chooseToolbar != null) {
      missingId = R.id.frg_coll_title
      val frgCollTitle = view.findViewById<TextView>(R.id.frg_coll_title)
      if (frgCollTitle != null) {
        missingId = R.id.guideline2
        val guideline2 = view.findViewById<Guideline>(R.id.guideline2)
        if (guideline2 != null) {
          missingId = R.id.items_list
          val itemsList = view.findViewById<RecyclerView>(R.id.items_list)
          if (itemsList != null) {
            missingId = R.id.newPackButton
            val newPackButton = view.findViewById<MaterialButton>(R.id.newPackButton)
            if (newPackButton != null) {
              missingId = R.id.textView5
              val textView5 = view.findViewById<TextView>(R.id.textView5)
              if (textView5 != null) {
                binding =
                  ChoosePackBinding(
                    view as ConstraintLayout,
                    chooseToolbar,
                    frgCollTitle,
                    guideline2,
                    itemsList,
                    newPackButton,
                    textView5,
                  )
                // The host must be an AppCompatActivity: another host type throws
                // ClassCastException, and a null activity fails at `!!`.
                val activity = (activity as AppCompatActivity?)
                activity!!.setSupportActionBar(chooseToolbar)
                val controller = findNavController()
                // With the whole graph, only the graph's start destination counts as top level;
                // elsewhere the toolbar shows an Up arrow.
                val appBarConfiguration = AppBarConfiguration(controller.graph)
                // Cleared first; setupWithNavController may then set the title from the
                // destination's label if it has one.
                chooseToolbar.title = ""
                chooseToolbar.setupWithNavController(controller, appBarConfiguration)
                // binding.root is the same inflated view.
                return binding!!.root
              }
            }
          }
        }
      }
    }
    // Names the first required view not found, using the id stored just before that lookup.
    throw NullPointerException(
      "Missing required view with ID: " + view.resources.getResourceName(missingId),
    )
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Releases the views while the fragment may live on; later `binding!!` calls would throw.
    binding = null
  }

  override fun onStart() {
    super.onStart()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?,
  ) {
    adapter.onItemClickListener = this
    adapter.listType = StickerCategory.MY_CHOOSE
    binding!!.newPackButton.setOnClickListener {
      // Runs in the fragment's lifecycleScope, so it continues after the view is destroyed.
      lifecycleScope.launch(Dispatchers.IO) { createNewPack() }
    }
    if (context != null) {
      layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
      binding!!.itemsList.setLayoutManager(layoutManager)
    }
    // Loads the user's packs into the list
    viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
      // The database query runs on the IO dispatcher; only the result crosses to the main thread.
      val packs = database.stickerDao().getAll()
      withContext(Dispatchers.Main) {
        // binding is null-checked because the view may be destroyed before the query returns.
        adapter.submitList(packs)
        binding?.itemsList?.adapter = adapter
      }
    }
  }

  override fun onItemClick(
    position: Int,
    action: Actions,
  ) {
    // -1 equals RecyclerView.NO_POSITION and is ignored before getItem is called.
    if (position == -1) return
    if (adapter.getItem(position) is StickerPack) {
      when (action) {
        Actions.TOUCH -> {
          try {
            val pack = adapter.getItem(position) as StickerPack
            val sticker = viewModel.sticker
            val packAction = viewModel.action
            val data = viewModel.stickerUri
            val uris = viewModel.stickersUris
            // Passes action, pack, sticker, URI and URI list in the constructor's order, so the
            // chosen pack replaces none of the incoming values.
            val directions =
              AddStickerToPackFragmentArgs(packAction, pack, sticker, data, uris)

            // navigate throws IllegalArgumentException if the current destination has no such
            // action, for example after a double tap; the catch prints it.
            findNavController()
              .navigate(R.id.action_choosePackFragment_to_editStickerPackFragment, directions.toBundle())
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }

        else -> {}
      }
    }
  }

  companion object {
    /**
     * Adding 1 gives the number 1 used in every default pack name made here.
     */
    const val INITIAL_VALUE = 0
  }

  /**
   * Returns the navigation arguments parsed by navArgs.
   */
  fun getArgs(): ChoosePackFragmentArgs = viewModel

  /**
   * Called on the IO dispatcher; getString throws if the fragment is detached, and the outer catch
   * absorbs that.
   */
  private suspend fun createNewPack() {
    try {
      val name = UUID.randomUUID().toString()
      // Formats the default name with 1; the existing comment below says the number is reassigned
      // later.
      val packName = getString(R.string.default_pack_name, (INITIAL_VALUE + 1))
      val publisher = getString(R.string.default_publisher)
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
          "",
        )
      // The tray URI is derived from the identifier and the same "tray.webp" file name passed to
      // the constructor.
      pack.trayImageUrl =
        StickerPackLoader
          .getStickerUri(pack.identifier, "tray.webp")
          .toString()
      // When a sticker argument is present, its animated flag replaces the constructor's value.
      viewModel.sticker?.let { pack.animated = it.animated }
      val identifier = pack.identifier
      try {
        // Logging has its own try, so a Crashlytics failure does not stop creation.
        FirebaseCrashlytics.getInstance().log("createNewPack: $identifier")
      } catch (e: Exception) {
        e.printStackTrace()
      }
      // numbered after the user's packs, stored, then on to adding the sticker(s)
      createNewPackCoroutine2(this, pack)
    } catch (e: Exception) {
      // Any failure is only printed; no pack is created and nothing is shown to the user.
      e.printStackTrace()
    }
  }
}
