/*
 * Routes a click to one of fourteen handlers, picked by an integer code and given a screen or list
 * row to act on. The listener is built with both values and they never change, so one view always
 * gets the same handler. Each branch casts the target to the type it expects, then undoes an edit,
 * checks and sends a selection, opens a screen, shares, toggles a favorite, resets a search or
 * opens a panel. Several branches ignore taps that come too soon after the last one, using a
 * timestamp kept on the target itself.
 */
package app.ui.click

import app.ui.adapters.ImageViewHolder
import app.ui.adapters.PackViewHolder2
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.SystemClock
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.google.android.material.button.MaterialButton
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.sticker.StickerPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import stickers.lol.async.ActionFilesFragmentToAddStickerToPackFragment
import stickers.lol.async.ActionFilesFragmentToChoosePackFragment
import stickers.lol.async.ActionMyStickerDetailsToEditor
import stickers.lol.async.FilesFragmentArgs
import stickers.lol.async.PermissionRationaleDialog
import stickers.lol.async.FavoriteToggleCoroutine
import stickers.lol.async.createPackCoroutine
import stickers.lol.async.shareClickedCoroutine
import stickers.lol.R
import stickers.lol.frg.CropAdjustFragment
import stickers.lol.frg.FilesFragment
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.frg.NewPackFragment
import stickers.lol.frg.NewStickerPickerFragment
import stickers.lol.frg.PackShareFragment
import stickers.lol.frg.SettingFragment
import stickers.lol.frg.StickerDetailsFragment
import stickers.lol.frg.TenorFragment
import stickers.lol.maker.frg.EditorFontsFragment
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.util.Actions
import styles.ShadowStyle

// Shared click listener; [which] selects the handler and [target] is the object it acts on.
class ClickDispatcher(val target: Any, val which: Int) : View.OnClickListener {

    /**
     * Each code expects one target type. A target of any other type makes the cast throw a
     * ClassCastException. Any code above 12 goes to the last branch, which expects an
     * EditorFragment.
     */
    override fun onClick(v: View) {
        // Codes 10 and 11 pass this value to their listener as the action for the tapped row.
        val selectAction = Actions.SELECT
        when (which) {
            0 -> {
                val tt = target as Updatable
                tt.update()
            }

            1 -> {
                val tt = target as CropAdjustFragment
                with(tt) {
                    with(binding!!) {
                        // Undo moves the newest stroke from the undo stack onto the redo stack and
                        // redraws. When the undo stack is already empty, nothing moves but the
                        // buttons are still updated.
                        val mCompositePaint = adjustBrush2.undoStack
                        if (!mCompositePaint.empty()) {
                            adjustBrush2.redoStack.push(mCompositePaint.pop())
                            adjustBrush2.refresh()
                        }
                        // Undo stays enabled only while strokes remain to undo. For example, with
                        // two strokes stacked, one tap leaves one, so undo stays enabled. Redo is
                        // enabled whatever happened, even if nothing moved.
                        val z = !mCompositePaint.empty()
                        with(adjustUndoBtn) {
                            isEnabled = z
                        }
                        with(binding!!.adjustRedoBtn) {
                            isEnabled = true
                        }
                    }
                }
            }

            2 -> {
                val tt = target as FilesFragment
                with(tt) {
                    // Selected images with a null uri are dropped, so the limits below count only
                    // usable uris.
                    val list = ArrayList<Uri>()
                    for (imageModel in selectedImages) {
                        imageModel.uri?.let { list.add(it) }
                    }
                    // The pack-capacity check runs only for more than one uri and a set pack. For
                    // example, 28 stickers plus 3 uris gives 31, which is over 30, so a toast is
                    // shown and nothing opens. A single uri skips this check.
                    if (list.size > 1 && viewModel.pack != null) {
                        val stickerPack = viewModel.pack
                        if (stickerPack != null) {
                            if (stickerPack.stickersCount + list.size > 30) {
                                context?.let {
                                    StickerPrefs.showShortToast(it, R.string.max_photos_selected)
                                }
                                return
                            }
                        }
                    }
                    // Thirty uris is the most a selection may hold, whatever the pack. With no
                    // usable uris the list is empty and the app still navigates, passing an empty
                    // array.
                    if (list.size <= 30) {
                        val navController = findNavController()
                        // Adding to an existing pack goes straight to the add screen with that
                        // pack. Every other action opens the pack chooser first.
                        if (viewModel.action == Actions.NEW_FROM_MY_PACK) {
                            val directions = ActionFilesFragmentToAddStickerToPackFragment(viewModel.action, viewModel.pack, null, null, list.toTypedArray())
                            navController.navigate(directions)
                        } else {
                            val directions = ActionFilesFragmentToChoosePackFragment(null, null, viewModel.action, list.toTypedArray())
                            navController.navigate(directions)
                        }
                    } else {
                        context?.let {
                            StickerPrefs.showShortToast(it, R.string.max_photos_selected)
                        }
                    }
                }
            }

            3 -> {
                val tt = target as MyStickerDetailsFragment
                with(tt) {
                    // Taps within 500 ms of the last accepted one are ignored. The timestamp is
                    // updated only when a tap is accepted.
                    if (SystemClock.elapsedRealtime() - timestamp < 500) {
                        return
                    } else {
                        timestamp = SystemClock.elapsedRealtime()
                    }
                    // A failure to log to Crashlytics is printed and does not stop the navigation.
                    try {
                        FirebaseCrashlytics.getInstance().log("editButton")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    val navController = findNavController()
                    val currentId = navController.currentDestination?.id
                    // The editor action is used only while this fragment is the current
                    // destination. From anywhere else the tap just pops the back stack.
                    if (currentId == R.id.myStickerDetailsFragment) {
                        val sticker = viewModel.sticker
                        val pack = viewModel.pack
                        val direction = ActionMyStickerDetailsToEditor(null, pack, sticker, null)
                        navController.navigate(direction)
                    } else {
                        navController.popBackStack()
                    }
                }
            }

            4 -> {
                val tt = target as NewPackFragment
                with(tt) {
                    try {
                        // An empty publisher field falls back to the default publisher string. A
                        // field whose text is null makes the `!!` throw, and the catch below
                        // swallows it.
                        var publisher = binding.c.text.toString()
                        if (binding.c.text!!.isEmpty()) {
                            publisher = getString(R.string.default_publisher)
                        }
                        var name = binding.d.text.toString()
                        if (binding.d.text!!.isEmpty()) {
                            // An empty name field uses the field's own hint text as the pack name.
                            name = binding.d.hint.toString()
                        }
                        // The pack is created in the coroutine, so its exceptions are not caught by
                        // the surrounding try.
                        lifecycleScope.launch {
                            // The two values are wrapped in reference holders before they go to
                            // the coroutine.
                            createPackCoroutine(Ref.ObjectRef<String>().apply { element = name }, Ref.ObjectRef<String>().apply { element = publisher }, tt)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

            }

            5 -> {
                val tt = target as NewStickerPickerFragment
                with(tt) {
                    try {
                        FirebaseCrashlytics.getInstance().log("selectImageFromGallery")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // With the permission granted, the files screen opens, with its first argument
                    // true when no pack is set. If a rationale is due, a dialog is shown.
                    // Otherwise the permission is requested.
                    if (ContextCompat.checkSelfPermission(requireContext(), storagePermission) == PackageManager.PERMISSION_GRANTED) {
                        // The first argument is true when no pack is set.
                        val direction = FilesFragmentArgs(viewModel.pack == null, viewModel.pack, viewModel.action)
                        findNavController().navigate(R.id.action_global_filesFragment, direction.toBundle(), null)
                    } else if (shouldShowRequestPermissionRationale(storagePermission)) {
                        val dialogFragment = PermissionRationaleDialog()
                        dialogFragment.show(parentFragmentManager, "storage_tag")
                    } else {
                        @Suppress("DEPRECATION")
                        requestPermissions(arrayOf(storagePermission), 264)
                    }
                }
            }

            6 -> {
                val tt = target as PackShareFragment
                with(tt) {
                    try {
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "${getString(R.string.share_collection_desc)}👇👇👇\n ${args.pack.shareUrl}"
                        )
                        // The intent targets one app package, so it is started only when that
                        // package is enabled on the device. Otherwise showTwitterMissing is
                        // called. An ActivityNotFoundException from the launch is caught and
                        // ignored.
                        shareIntent.setPackage("com.twitter.android")
                        val isTwitterInstalled =
                            StickerPrefs.isPackageEnabled(requireContext(), "com.twitter.android", requireActivity().packageManager)
                        if (isTwitterInstalled) {
                            startActivity(shareIntent)
                        } else showTwitterMissing()

                    } catch (e: ActivityNotFoundException) { }
                }

            }

            7 -> {
                val tt = target as SettingFragment
                with(tt) {
                    context?.let {
                        // The invite flag is saved before sharing, and only while the fragment is
                        // still attached.
                        StickerPrefs.setBoolean(it, "fr_invited", true)
                    }
                    // This coroutine does not hold up the chooser below, which starts right away.
                    // Its work is not ordered against it.
                    lifecycleScope.launch {
                        shareClickedCoroutine(tt)
                    }
                    val complete = getString(R.string.share_app_link)
                    val text = "${getString(R.string.f0)} 👈\n $complete"
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                    // A chooser is shown, so the user picks the receiving app.
                    val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share_via))
                    startActivity(shareIntent)
                }

            }

            8 -> {
                val tt = target as StickerDetailsFragment
                with(tt) {
                    val vlo = viewLifecycleOwner
                    val les = vlo.lifecycleScope
                    // The toggle runs on the IO dispatcher, in the view's lifecycle scope. Its
                    // work is cancelled when the view is destroyed.
                    les.launch(Dispatchers.IO) {
                        FavoriteToggleCoroutine(tt).toggle()
                    }
                }
            }

            9 -> {
                val tt = target as TenorFragment
                with(tt) {
                    // Clearing the search box and showing the featured items returns the screen to
                    // its default state.
                    binding!!.searchInput.setText("")
                    showFeatured()
                }
            }

            10 -> {
                val vh = target as ImageViewHolder
                with(vh) {
                    // Row taps within 1000 ms of the last accepted one are ignored.
                    if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                        return
                    } else {
                        lastClickTime = SystemClock.elapsedRealtime()
                        // The listener is optional. Without one, the tap only updates the
                        // timestamp.
                        listener?.onItemClick(adapterPosition, selectAction)
                    }
                }
            }

            11 -> {
                val vh = target as PackViewHolder2
                with(vh) {
                    // When the listener or the item is missing, the tap is ignored and the
                    // timestamp is left unchanged.
                    if (listener != null && item != null) {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                            return
                        } else {
                            lastClickTime = SystemClock.elapsedRealtime()
                            // The position is read from the binding adapter, so it is the row's
                            // index in the adapter that bound it.
                            listener!!.onItemClick(getBindingAdapterPosition(), selectAction)
                        }
                    }
                }
            }

            12 -> {
                val fr = target as EditorFontsFragment
                with(fr) {
                    // Each click applies the same fixed shadow style.
                    applyShadowStyle(ShadowStyle.STYLE_3)
                }
            }

            else -> {
                val tt = target as EditorFragment
                with(tt) {
                    // Unlike the other gates, this one uses >=, so an action runs only when at
                    // least 1000 ms have passed since the last one.
                    if (SystemClock.elapsedRealtime() - lastActionTime >= 1000) {
                        lastActionTime = SystemClock.elapsedRealtime()
                        // The editing controls hide only when the helper is present. The bottom
                        // bar hides in every case.
                        photoEditorHelper?.hideEditingControls()
                        hideBottomBar()
                        try {
                            with(binding!!) {
                                // Clicking the first tab selects it. If that child is missing or
                                // is not a MaterialButton, the exception is swallowed and the
                                // panel logic still runs.
                                val child = tabContainer.getChildAt(0) as MaterialButton
                                child.performClick()
                            }
                        } catch (e: java.lang.Exception) { }
                        // The panel is animated in only when it is not already visible. It is
                        // shown and the event call runs when the animation starts.
                        if (binding!!.stickersView.visibility != View.VISIBLE) {
                            with(binding!!) {
                                // The panel slides to translationY 0 with an ease-in-out curve. If
                                // it is already visible, it is neither animated nor logged again.
                                stickersView.animate().setInterpolator(FastOutSlowInInterpolator()).translationY(0f).withStartAction {
                                    stickersView.visibility = View.VISIBLE
                                    FirebaseCrashlytics.getInstance().log("openFilters")
                                }.start()
                            }
                        }
                    }
                }
            }
        }
    }
}
