/*
 * One click listener serves many screens and list rows: the integer given at construction picks a
 * branch, and that branch casts the stored object to one fixed type and acts on it. Branches 0 to
 * 13 each expect a specific fragment or view holder, and any other value expects a photo editor; a
 * mismatched pair fails with a cast exception when clicked. Three branches debounce by comparing
 * SystemClock.elapsedRealtime() with a timestamp field kept on the target object, so the throttle
 * state lives there, not in this listener. Saving and language work are launched in coroutine
 * scopes owned by the target or its activity.
 */
package stickers.lol.async

import app.ui.adapters.CategoryViewHolder
import app.ui.adapters.PackViewHolder
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.os.SystemClock
import android.view.View
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.fragment.findNavController
import styles.ShadowStyle
import app.editor.callbacks.ActionEditorFragmentToAddTextFragment
import adapters.TextStickerViewHolder
import photoeditor.PhotoEditor
import app.sticker.StickerPrefs
import kotlinx.coroutines.launch
import app.home.coroutines.ChooseLanguageCoroutine
import stickers.lol.R
import stickers.lol.activities.HomeActivity
import stickers.lol.frg.CatsFragment
import stickers.lol.frg.CropAdjustFragment
import stickers.lol.frg.CropFragment
import stickers.lol.frg.FavCatsFragment
import stickers.lol.frg.MyStickerDetailsFragment
import stickers.lol.frg.PacksFragment
import stickers.lol.frg.SearchByEmotionsFragment
import stickers.lol.frg.SettingFragment
import stickers.lol.frg.StickerDetailsFragment
import stickers.lol.maker.frg.EditorFontsFragment
import stickers.lol.maker.frg.EditorFragment
import stickers.lol.maker.views.AdjustCroppingView
import stickers.lol.util.Actions

/**
 * fragment is typed Any so one class can serve every target; ind must match its runtime type as
 * listed in onClick.
 */
class FragmentClickListener(val fragment: Any, val ind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (ind) {
            0 -> {
                with(fragment as CatsFragment) {

                    // Leaves the screen unless it is the current destination; then opens my packs.
                    try {
                        // If this lookup throws, the exception is dropped and the navigation to my
                        // packs below still runs.
                        if (findNavController().currentDestination?.id != R.id.catsFragment) {
                            findNavController().popBackStack()
                            return
                        }

                    } catch (e: Exception) {
                    }

                    findNavController().navigate(ActionOnlyNavDirections(R.id.action_catsFragment_to_myPacksFragment))

                }
            }
            1 -> {
                with(fragment as CropAdjustFragment) {
                    // Erase mode with the slider's brush size; the view keeps its own paint.
                    binding!!.adjustBrush2.setBrushThickness(binding!!.adjSizeSeekBar.value.toInt())
                    binding!!.adjustBrush2.enableErase()
                }
            }
            2 -> {
                with(fragment as CropFragment) {
                    // The progress indicator is hidden first; the crop runs asynchronously and its
                    // result is not returned to this call.
                    binding!!.autoCropLoadProgress.visibility = View.GONE
                    binding!!.cropImageView.getCroppedImageAsync()
                }
            }
            3 -> {
                with(fragment as FavCatsFragment) {
                    findNavController()
                        .navigate(ActionOnlyNavDirections(R.id.action_favCatsFragment_to_favPacksFragment))
                }
            }
            4 -> {
                with(fragment as MyStickerDetailsFragment) {
                    // Clicks less than 500 ms after the last accepted one are ignored: a stored
                    // timestamp of 10,000 ms blocks clicks until 10,500 ms.
                    if (SystemClock.elapsedRealtime() - timestamp >= 500) {
                        timestamp = SystemClock.elapsedRealtime()


                        try {
                            // A failure to write this log line is only printed and does not stop
                            // the save.
                            FirebaseCrashlytics.getInstance().log("saveButton")
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        try {
                            // Below Android 10 a missing storage permission is requested instead
                            // of saving, so that click saves nothing; from Android 10 on, the save
                            // starts directly.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !hasStoragePermission()) {
                                requestStoragePermission()
                            } else {

                                // The surrounding try covers only starting the coroutine;
                                // exceptions thrown inside the save go to ioScope, not to the
                                // catch below.
                                ioScope.launch {
                                    MyStickerSaveCoroutine(this@with).save()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // The toast is skipped when the fragment is detached and has no
                            // context.
                            context?.let {
                                StickerPrefs.showShortToast(
                                    it, R.string.error_saving_file
                                )
                            }
                        }

                    }
                }
            }
            5 -> {
                with(fragment as PacksFragment) {
                    // A null activity means the fragment is detached; the progress bar shows and
                    // the retry panel hides only while it is attached.
                    if (activity != null) {
                        binding!!.progressBar4.visibility = View.VISIBLE
                        binding!!.packsTryAgainPanel.visibility = View.GONE
                    }
                }
            }
            6 -> {
                with(fragment as SearchByEmotionsFragment) {
                    // Clearing the list and hiding the recycler view leaves only the progress bar
                    // visible until new results are submitted.
                    stickersAdapter.submitList(emptyList())
                    binding!!.itemsProgressBar.visibility = View.VISIBLE
                    binding!!.recyclerView.visibility = View.INVISIBLE
                }
            }
            7 -> {
                // The cast assumes the host is a HomeActivity; the language coroutine runs in that
                // activity's scope rather than the settings fragment's.
                val activity = (fragment as SettingFragment).activity as HomeActivity
                activity.scope.launch { ChooseLanguageCoroutine(activity).run() }
            }
            8 -> {
                with(fragment as StickerDetailsFragment) {
                    // The view lifecycle scope cancels this save when the fragment's view is
                    // destroyed.
                    viewLifecycleOwner.lifecycleScope.launch {
                        SaveStickerCoroutine(this@with).run()
                    }
                }
            }
            9 -> {
                with(fragment as CategoryViewHolder) {

                    // Nothing happens when no listener is set; the position is read at click time.
                    listener?.apply {
                        onItemClick(adapterPosition, Actions.SELECT)
                    }

                }
            }
            10 -> {
                with(fragment as PackViewHolder) {
                    listener?.also {

                        // The one-second debounce applies only when a listener exists; return@with
                        // skips the rest of this branch.
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000)
                            return@with

                        lastClickTime = SystemClock.elapsedRealtime()

                        val width = itemView.width
                        // A pack whose id is the string "0" is treated as the add-new entry and
                        // reports ADD_ITEM instead of SELECT.
                        if (pack?.id == "0") {
                            it.onItemClick(adapterPosition, Actions.ADD_ITEM)
                        } else {
                            it.onItemClick(adapterPosition, Actions.SELECT)
                        }
                    }
                }
            }
            11 -> {
                with(fragment as EditorFontsFragment) {
                    // The shadow is reset; nothing changes when no style is selected.
                    applyShadowStyle(ShadowStyle.CANCEL)
                }
            }
            12 -> {
                with(fragment as EditorFragment) {
                    // The one-second debounce guards only this path; when another destination is
                    // current, the click just pops the back stack.
                    if ((findNavController().currentDestination?.id == R.id.editorFragment)) {
                        if (SystemClock.elapsedRealtime() - lastActionTime < 1000)
                            return@with
                        lastActionTime = SystemClock.elapsedRealtime()

                        // Editing controls are hidden before navigating to the add-text screen,
                        // which gets a null argument.
                        photoEditorHelper?.hideEditingControls()

                        findNavController()
                            .navigate(
                                ActionEditorFragmentToAddTextFragment(
                                    null
                                )
                            )

                    } else {
                        findNavController().popBackStack()
                    }

                }
            }
            13 -> {
                with(fragment as TextStickerViewHolder) {
                    // bindingAdapterPosition gives the position within this holder's own adapter.
                    listener?.onItemClick(bindingAdapterPosition, Actions.SELECT)
                }
            }
            else -> {
                with(fragment as PhotoEditor) {
                    // A null brush view counts as not drawing; the controls are hidden only while
                    // brush drawing mode is off, so a tap while drawing keeps them.
                    if (!(brushDrawingView?.brushDrawingMode ?: false)) {
                        hideEditingControls()
                    }
                }
            }
        }
    }
}
