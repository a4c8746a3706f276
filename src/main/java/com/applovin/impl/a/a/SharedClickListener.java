/*
 * Routes clicks from several screens and list rows through one View.OnClickListener: the kind
 * fixed at construction selects a switch branch, which casts target to that screen's fragment or
 * view holder and calls into it. Some branches act at once, such as flipping the crop image,
 * popping the back stack or applying a shadow style. Others open a progress dialog before pressing
 * a done button, or start a coroutine for copy or sticker-reading work. Two branches throttle
 * repeat clicks by storing the last accepted time on the target itself, so that state belongs to
 * the fragment or holder, not to this listener.
 */
package com.applovin.impl.a.a;

import app.ui.adapters.PackViewHolder;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.theartofdev.edmodo.cropper.CropImageView;

import databinding.FragmentCropBinding;

import stickers.lol.async.CropDismissListener;
import stickers.lol.async.MoveCopyCoroutineKt;
import stickers.lol.async.StickerDetailsReadDataCoroutineKt;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import holders.DrawColorViewHolder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import listeners.OnItemClickListener;

import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import stickers.lol.R;
import stickers.lol.activities.HomeActivity;
import stickers.lol.frg.CropAdjustFragment;
import stickers.lol.frg.CropFragment;
import stickers.lol.frg.FilesFragment;
import stickers.lol.frg.MyStickerDetailsFragment;
import stickers.lol.frg.NewStickerPickerFragment;
import stickers.lol.frg.SettingFragment;
import stickers.lol.frg.StickerDetailsFragment;
import stickers.lol.maker.frg.EditorFontsFragment;
import stickers.lol.util.Actions;

import styles.ShadowStyle;

/**
 * Click listener shared by several screens; {@link #kind} selects which handler runs for {@link #target}.
 */
public final class SharedClickListener implements View.OnClickListener {
  public final int kind;
  public final Object target;

  /**
   * kind picks the branch in onClick, and target must be the type that branch casts it to, or the
   * click throws ClassCastException; any kind outside 2 to 10 falls to the default branch.
   */
  public SharedClickListener(final Object target, final int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onClick(final View view) {
    // Rows handled by case 9 and the default branch report SELECT to their item listener; the copy
    // branch uses its own action.
    final var action = Actions.SELECT;

    switch (this.kind) {

      case 2: {
        final var fragment = (CropAdjustFragment) target;
        final int defaultIndex = CropAdjustFragment.DEFAULT_INDEX;

        // The progress dialog is built only on the first click and kept on the fragment, so later
        // clicks reuse the same dialog instead of inflating the layout again.
        if (fragment.dialog == null) {
          var builder = new MaterialAlertDialogBuilder(fragment.requireContext(), 0);
          View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.progress_dialog, null);
          Intrinsics.checkNotNullExpressionValue(dialogView, "from(requireContext()).i\u2026ut.progress_dialog, null)");
          builder.setCancelable(true);
          builder.setView(dialogView);
          CropDismissListener dismissListener = new CropDismissListener();
          builder.setOnDismissListener(dismissListener);

          AlertDialog progressDialog = builder.create();
          fragment.dialog = progressDialog;
          Window window = progressDialog.getWindow();
          if (window != null) window.setBackgroundDrawableResource(R.drawable.toast_shape);
          progressDialog = fragment.dialog;

          if (progressDialog != null) {
            window = progressDialog.getWindow();
            // Flag 2 is WindowManager.LayoutParams.FLAG_DIM_BEHIND, so the screen behind the small
            // progress window is not darkened.
            if (window != null) window.clearFlags(2);
            int defaultSize = fragment.getResources().getDimensionPixelSize(R.dimen.progress_size);
            progressDialog = fragment.dialog;
            if (progressDialog != null) {
              window = progressDialog.getWindow();
              // Width and height both take the progress_size dimension, giving a square window.
              if (window != null) window.setLayout(defaultSize, defaultSize);

            } else {
              // These branches throw Kotlin's uninitialized-property error when the dialog field
              // reads null.
              Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
              throw null;
            }

          } else {
            Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
            throw null;
          }
        }

        Dialog dialog = fragment.dialog;
        if (dialog != null) {
          // The dialog is shown before the done button is pressed, so it is already visible while
          // that work runs.
          dialog.show();

          // The screen's done button takes the screenshot the cropped result is saved from.
          fragment.getBinding().adjustDoneBtn.performClick();

          return;
        }

        Intrinsics.throwUninitializedPropertyAccessException("progressDialog");
        throw null;
      }

      case 3: {
        CropFragment fragment = (CropFragment) target;
        final int constant = CropFragment.ZERO;


        FragmentCropBinding binding = fragment.binding;
        Intrinsics.checkNotNull(binding);
        CropImageView cropView = binding.cropImageView;

        // Each click flips the image, so two clicks leave it as it was.
        cropView.flipImageHorizontally();
        return;
      }

      case 4: {
        FilesFragment fragment = (FilesFragment) target;
        final int initialState = FilesFragment.INITIAL_VALUE;

        fragment.toggleDirList();
        return;
      }

      case 5: {
        MyStickerDetailsFragment fragment = (MyStickerDetailsFragment) target;

        // Clicks less than 500 ms after the last accepted one are dropped: with timestamp at 1000,
        // a click at 1300 is ignored and one at 1600 runs. Only accepted clicks move the
        // timestamp, so ignored taps do not extend the wait.
        if (SystemClock.elapsedRealtime() - fragment.timestamp >= 500L) {
          fragment.timestamp = SystemClock.elapsedRealtime();
          // A failure to log is printed and swallowed so the copy still starts.
          try {
            FirebaseCrashlytics.getInstance().log("copyButton");
          } catch (Exception throwable) {
            throwable.printStackTrace();
          }

          var action2 = Actions.COPY;

          // Runs on the fragment's I/O scope; the click returns at once and moveCopy finishes
          // later with the COPY action.
          BuildersKt.launch(fragment.getIoScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                  (scope, cont) -> MoveCopyCoroutineKt.moveCopy(fragment, action2, cont));
        }
        return;
      }

      case 6: {
        NewStickerPickerFragment fragment = (NewStickerPickerFragment) target;
        final int defaultValue = NewStickerPickerFragment.ZERO_INDEX;

        // Returns to the previous destination; popBackStack returns false and nothing happens when
        // there is nothing to pop.
        NavHostFragment.findNavController(fragment).popBackStack();
        return;
      }

      case 7: {
        // The hosting activity must be a HomeActivity, or the cast throws ClassCastException.
        Fragment fragment = (SettingFragment) target;
        final int limit = SettingFragment.DEFAULT_VALUE;

        ((HomeActivity) fragment.requireActivity()).showRatingDialog();
        return;
      }

      case 8: {
        StickerDetailsFragment fragment = (StickerDetailsFragment) target;

        try {
          FirebaseCrashlytics.getInstance().log("addToWhatsappButton");
        } catch (Exception throwable) {
          throwable.printStackTrace();
        }

        // Unlike the copy branch, this one has no throttle, so each tap starts another read.
        // lifecycleScope cancels the work when the fragment's lifecycle is destroyed, and
        // Dispatchers.IO keeps the read off the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, cont) -> StickerDetailsReadDataCoroutineKt.readStickerDetailsData(fragment, cont));
        return;
      }

      case 9: {
        PackViewHolder holder = (PackViewHolder) target;
        final int counter = PackViewHolder.VIEW_TYPE;


        OnItemClickListener listener = holder.listener;
        // Needs a listener, a bound pack and at least 1000 ms since the last accepted click; with
        // lastClickTime 5000, a tap at 5800 is dropped and one at 6000 runs.
        if (listener != null && holder.pack != null
                && SystemClock.elapsedRealtime() - holder.lastClickTime >= 1000L) {
          holder.lastClickTime = SystemClock.elapsedRealtime();
          // Position is read at click time, so it follows moves in the adapter; for a row no
          // longer in the adapter RecyclerView returns NO_POSITION (-1), which is passed on
          // unchanged.
          int position = holder.getBindingAdapterPosition();
          listener.onItemClick(position, action);
        }

        return;
      }

      case 10: {
        EditorFontsFragment fragment = (EditorFontsFragment) target;
        final int defaultPosition = EditorFontsFragment.defaultPosition;

        // Applies the outline shadow style on every click, with no throttle.
        fragment.applyShadowStyle(ShadowStyle.OUTLINE);
        return;
      }

      default: {
        DrawColorViewHolder holder = (DrawColorViewHolder) target;
        OnItemClickListener listener = holder.listener;
        // Color rows have no throttle or pack check; only a missing listener stops the call, and
        // getAdapterPosition supplies the position.
        if (listener != null) {
          listener.onItemClick(holder.getAdapterPosition(), action);
        }
        return;
      }
    }
  }
}
