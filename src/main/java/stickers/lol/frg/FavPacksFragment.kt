/*
 * Shows the user's favourite sticker packs in a list that PacksViewModel.favPacks feeds, and turns
 * each adapter click into one of four actions: open, share, delete or add to WhatsApp. Before
 * adding a pack, hasPackFiles checks on the IO dispatcher whether the pack's files are present. If
 * they are not, a DownloadPackFragment dialog is shown instead. Its result comes back through the
 * "download_tag" listener set up in onViewCreated, which then adds the pack or shows an error
 * dialog. The binding is built by hand in onCreateView and cleared in onDestroyView, so the
 * non-null assertions on it hold only between those two calls.
 */
package stickers.lol.frg

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.google.firebase.analytics.FirebaseAnalytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import androidx.activity.result.contract.ActivityResultContracts

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.async.DownloadPackFragment
import stickers.lol.async.PackDetailsFragmentArgs
import stickers.lol.data.PacksAdapter
import stickers.lol.data.PacksViewModel
import stickers.lol.data.PacksViewModelFactory
import stickers.lol.data.RecyclerItem
import stickers.lol.data.StickerPack
import stickers.lol.db.StickersAppDatabase
import stickers.lol.util.Actions

import bindings.AddTextBinding

import listeners.OnItemClickListener

import app.sticker.StickerCategory
import app.ui.adapters.EdgeSpacingDecoration

import gl.ScreenUtils
import viewmodels.FavoritesViewModel

class FavPacksFragment : Fragment(), OnItemClickListener {

   private val navArgs: PackDetailsFragmentArgs by navArgs()
   /**
    * Set in onCreateView and reset to null in onDestroyView; onViewCreated dereferences it with
    * !!, so it must not be read outside the view's lifetime.
    */
   private var binding: AddTextBinding? = null
   private val mainViewModel: FavoritesViewModel by activityViewModels()
   /**
    * Assigned fresh in onViewCreated for each new view before it is given to the RecyclerView.
    */
   private lateinit var layoutManager: LinearLayoutManager
   private val packsType : StickerCategory = StickerCategory.FAV
   /**
    * Created once per fragment instance, so it outlives each view; onDestroyView detaches it from
    * the old RecyclerView.
    */
   private val adapter = PacksAdapter(this)
   /**
    * Lazy because requireContext only works once the fragment is attached, so the first access
    * must come after attachment.
    */
   private val database by lazy { StickersAppDatabase.provider.getDatabase(requireContext()) }


   companion object {
      const val DEFAULT_TYPE = 0
   }

   /**
    * Scoped to this fragment; the !! throws if stickerDao returns null when the view model is
    * first created.
    */
   private val viewModel: PacksViewModel by viewModels { PacksViewModelFactory(database.stickerDao()!!) }

   private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

   /**
    * Only logs the result: a Crashlytics line, plus an analytics event whose ITEM_ID is
    * "app.example " followed by the code, so RESULT_OK (-1) gives "app.example -1". The outer try
    * keeps any exception from escaping into the fragment.
    */
   override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
      try {
         try {
            FirebaseCrashlytics.getInstance().log("addToWhatsAppContent result: $resultCode")
         } catch (e: java.lang.Exception) {
            e.printStackTrace()
         }

         // Context is null when the fragment is detached, and the analytics event is then skipped.
         val c = context
         if (c != null) {
            val mFirebaseAnalytics = FirebaseAnalytics.getInstance(c)
            val bundle = Bundle()
            val b = "app.example $resultCode"
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, b)
            mFirebaseAnalytics.logEvent("ADD_TO_WHATSAPP", bundle)
         }

         if (resultCode == Activity.RESULT_CANCELED && data != null) {
            try {
               val extras = data.extras
               if (extras != null) {
                  for (key in extras.keySet()) {
                     val value = extras.get(key)
                     value?.toString()
                  }
               }
               data.getStringExtra("validation_error")
            } catch (e: java.lang.Exception) {
            }
         }
      } catch (e: java.lang.Exception) {
         e.printStackTrace()
      }
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      setHasOptionsMenu(true)
   }

   /**
    * A position of -1 means the adapter had no position for the click, so it is ignored, as is any
    * item that is not a StickerPack.
    */
   override fun onItemClick(position: Int, actions: Actions) {
      if (position == -1) {
         return
      }
      val fpack = adapter.getItem(position)
      if (fpack !is StickerPack) {
         return
      }
      when (actions) {
         Actions.DELETE -> {
            try {
               removeFavConfirm(position)
            } catch (e: java.lang.Exception) {
               e.printStackTrace()
            }
         }

         Actions.OPEN -> {
            try {
               // Looks the pack up in favPacks by adapter position, which assumes the LiveData
               // list and the submitted list have the same order; any failure is printed and
               // swallowed.
               val item = viewModel.favPacks.value!![position]
               val bundle = bundleOf("pack" to item)
               findNavController().navigate(R.id.action_global_packDetailsFragment, bundle)
               // onViewCreated only observes favPacks when it has no observers, so removing them
               // here lets the next view register its own observer.
               viewModel.favPacks.removeObservers(viewLifecycleOwner)
            } catch (e: java.lang.Exception) {
               e.printStackTrace()
            }
         }

         Actions.SHARE -> {
            val recyclerItem: RecyclerItem? = adapter.getItem(position)
            // The cast cannot fail here because the item was already checked against StickerPack
            // above.
            val stickerPack : StickerPack = recyclerItem as StickerPack
            val bundle = bundleOf("pack" to stickerPack)
            findNavController().navigate(R.id.action_global_packShareFragment, bundle)

         }

         Actions.ADD_TO_WHATSAPP -> {
            val recyclerItem: RecyclerItem? = adapter.getItem(position)
            val stickerPack : StickerPack = recyclerItem as StickerPack
            val tag = "ADD_TO_WHATS ${stickerPack.identifier}"
            try {
               FirebaseCrashlytics.getInstance().log(tag)
            } catch (e: java.lang.Exception) {
               e.printStackTrace()
            }
            // Runs in the view's lifecycle scope, so the file check and what follows are cancelled
            // if the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch {
               // When files are missing, the dialog is shown under the same key as the fragment
               // result listener in onViewCreated, which then handles the outcome.
               val filesOk = hasPackFiles(stickerPack , this@FavPacksFragment)
               if (filesOk) { addToWhatsApp(this@FavPacksFragment , stickerPack) }
               else { DownloadPackFragment(stickerPack).show(this@FavPacksFragment.parentFragmentManager, "download_tag") }
            }
         }
         else -> {
            //NOOP
         }
      }
   }

   /**
    * Gives false when the fragment has no context; otherwise it runs pack.isDownloaded off the
    * main thread and returns its answer.
    */
   suspend fun hasPackFiles(pack: StickerPack, frg: FavPacksFragment): Boolean =
      frg.context?.run {
         withContext(Dispatchers.IO) {
            pack.isDownloaded(this@run)
         }
      }
         ?: false

   /**
    * Binds the views by hand, and id always holds the last view looked up, so the exception names
    * the first missing one. For example, if the toolbar is found but progressBar4 is not, the
    * message names progressBar4. The host must be an AppCompatActivity for the toolbar to become
    * its action bar.
    */
   override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
      val view = inflater.inflate(R.layout.fragment_fav_packs, container, false)
      var id = R.id.favPacksToolbar
      val favPacksToolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.favPacksToolbar)
      if (favPacksToolbar != null) {
         id = R.id.progressBar4
         val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressBar4)
         if (progressBar != null) {
            id = R.id.recyclerview
            val recyclerview = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerview)
            if (recyclerview != null) {
               binding = AddTextBinding(view as ConstraintLayout, favPacksToolbar, progressBar, recyclerview, 1)
               val ac = activity as AppCompatActivity?
               ac!!.setSupportActionBar(favPacksToolbar)
               return binding!!.root
            }
         }
      }
      val resourceName = view.resources.getResourceName(id)
      throw NullPointerException("Missing required view with ID: $resourceName")
   }

   /**
    * Clearing the adapter stops the long-lived adapter from keeping a reference to the destroyed
    * RecyclerView.
    */
   override fun onDestroyView() {
      super.onDestroyView()
      (binding?.recyclerview as RecyclerView?)?.adapter = null
      // Clearing the binding releases the view.
      binding = null
   }

   override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
      adapter.onItemClickListener = this
      adapter.listType = packsType
      if (context != null) layoutManager = LinearLayoutManager(requireContext())
      val navController = findNavController()
      val appBarConfiguration = AppBarConfiguration(navController.graph)
      (binding!!.favPacksToolbar as Toolbar).setupWithNavController(navController, appBarConfiguration)
      (binding!!.recyclerview as RecyclerView).setLayoutManager(layoutManager)
      (binding!!.recyclerview as RecyclerView).addItemDecoration(EdgeSpacingDecoration(resources.getDimensionPixelSize(R.dimen.item_spacing_top), resources.getDimensionPixelSize(R.dimen.item_spacing_right), resources.getDimensionPixelSize(R.dimen.item_spacing_left)))
      (binding!!.recyclerview as RecyclerView).setAdapter(adapter)
      // The guard skips registering a second observer while an earlier one is still attached.
      if (!viewModel.favPacks.hasObservers()) viewModel.favPacks.observe(viewLifecycleOwner) { stickerPacks ->
         adapter.submitList(stickerPacks)
      }
      // Result sent back by the download dialog
      setFragmentResultListener("download_tag") { _, bundle ->
         val isSuccess = bundle.getBoolean("download_success")
         if (isSuccess) {
            // Long.MAX_VALUE is the sentinel for a missing index. A bundle without download_index
            // falls through to the pack_id lookup below.
            val packIndex = bundle.getLong("download_index", Long.MAX_VALUE)

            if (packIndex != Long.MAX_VALUE) {
               // Matches on recyclerId in the adapter's current list; if no pack matches, the
               // result is dropped.
               val pack = adapter.currentList.find { (it as StickerPack).recyclerId == packIndex }as StickerPack? ?: return@setFragmentResultListener
               if (!pack.detailsFlag) {
                  // When the flag is unset and the device runs exactly API level S_V2, this result
                  // only sets the flag and returns without adding the pack. On any other level, or
                  // once the flag is set, the pack is added.
                  if (Build.VERSION.SDK_INT == Build.VERSION_CODES.S_V2) {
                     pack.detailsFlag = true
                     return@setFragmentResultListener
                  }
               }
               addToWhatsApp(this@FavPacksFragment , pack)
               return@setFragmentResultListener
            }
            // Searches by pack_id in favPacks first and then in myPacks; if neither holds it,
            // nothing is added.
            var downloadedPack : StickerPack?
            downloadedPack = viewModel.favPacks.value?.firstOrNull { it.identifier == bundle.getString("pack_id") }
            if (downloadedPack == null) {
               downloadedPack = viewModel.myPacks.value?.firstOrNull { it.identifier == bundle.getString("pack_id") }
            }
            if (downloadedPack !== null) { addToWhatsApp(this@FavPacksFragment , downloadedPack) }
         } else {
            val toastText1 = bundle.getString("numRequest")
            if (!toastText1.isNullOrEmpty()) {
               // numRequest is read as an adapter position, so it must be a numeric string within
               // currentList's range, or toInt or the index lookup throws.
               val position = toastText1.toInt()
               val id = (adapter.currentList[position] as StickerPack).recyclerId
               showDownloadErrorToast(position , id)
            }
         }
      }
   }

   /**
    * The dialog is only built while an activity is attached. The delete runs on the IO dispatcher
    * in the fragment's lifecycle scope rather than the view's, so closing the view does not cancel
    * it.
    */
   fun removeFavConfirm(position: Int) {
      val item: RecyclerItem? = adapter.getItem(position)
      val pack = item as StickerPack
      var alertDialog: Dialog? = null
      activity?.apply {
         alertDialog = MaterialAlertDialogBuilder(requireContext(), R.style.App_MaterialAlertDialog).apply {
            setMessage(R.string.remove_pack_fav)
            setPositiveButton(R.string.action_remove) { _: DialogInterface, _: Int ->
               this@FavPacksFragment.lifecycleScope.launch {
                  withContext(Dispatchers.IO) {
                     database.stickerDao()!!.deleteStickerPack(pack)
                  }
               }
            }
            setNegativeButton(R.string.cancel) { _, _ ->
               //NOOP
            }
         }.create()
      }
      alertDialog?.show()
   }


   /**
    * The host activity must be a HomeActivity; only ActivityNotFoundException is caught here. The
    * pack's use is logged before the add call is launched in the view's lifecycle scope.
    */
   private fun addToWhatsApp(frg: FavPacksFragment , stickerPack: StickerPack) {
      try {
         FirebaseCrashlytics.getInstance().log("addToWhatsAppContent: launch")
      } catch (e: java.lang.Exception) {
         e.printStackTrace()
      }
      try {
      val thisActivity = frg.activity
      if (thisActivity != null) {

         (thisActivity as HomeActivity).logPackUse(stickerPack)

         frg.viewLifecycleOwner.lifecycleScope
            .launch {
               thisActivity.addStickerPackToWhatsApp(frg, stickerPack)
            } }

      } catch (e: ActivityNotFoundException) { }
   }
//   Downloads
   fun showDownloadErrorToast(position: Int , id : Long) {
      // Builds a dialog shaped like a toast, using the custom background and the toast_dialog
      // layout that shows the download error text.
      val toastDialog = MaterialAlertDialogBuilder(requireContext(), 0).create()
      val window = toastDialog.window
      window?.setBackgroundDrawableResource(R.drawable.toast_shape5)
      val window1 = toastDialog.window
      window1?.clearFlags(2)
      val width = ScreenUtils.getScreenWidth() / 3
      val inflater = layoutInflater
      val bmView = inflater.inflate(R.layout.toast_dialog, null)
      val toastText = bmView.findViewById<TextView>(R.id.t2)
      toastText.setText(R.string.error_downloading_pack)
      toastDialog.setView(bmView)
      toastDialog.setCancelable(true)
      toastDialog.show()
      // Dismiss the toast after 3.5 seconds if it is still showing
      object : CountDownTimer(3500, 1000) {
         override fun onTick(millisUntilFinished: Long) {
         }
         // The isShowing check is needed because setCancelable(true) lets the user dismiss the
         // dialog before the timer ends.
         override fun onFinish() {
            try {
               // Any exception from dismissing is ignored.
               if (toastDialog.isShowing) { toastDialog.dismiss() }
            } catch (e: java.lang.Exception) {
               //NOOP
            }
         }
      }.start()
   }
}
