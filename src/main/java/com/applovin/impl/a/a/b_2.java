package com.applovin.impl.a.a;

import app.ui.adapters.PackViewHolder;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;

import com.theartofdev.edmodo.cropper.CropImageView;

import databinding.FragmentCropBinding;

import stickers.lol.async.ConfirmCropCoroutine;
import stickers.lol.async.CropDismissListener;
import stickers.lol.async.MoveCopyCoroutine;
import stickers.lol.async.StickerDetailsReadDataCoroutine;

import gc.e_2;

import holders.DrawColorViewHolder;

import jj.r0_2;

import listeners.OnItemClickListener;

import sf.w_2;

import reflect.i_2;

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
 * Click listener shared by several screens; {@link #a} selects which handler runs for {@link #b}.
 */
public final class b_2 implements View.OnClickListener {
  public final int a;
  public final Object b;

  /**
   * kind picks the branch in onClick, and target must be the type that branch casts it to, or the
   * click throws ClassCastException; any kind outside 0 to 10 falls to the default branch.
   */
  public b_2(final Object target, final int kind) {
    this.a = kind;
    this.b = target;
  }

  @Override
  public final void onClick(final View view) {
    // SELECT is the action passed by the pack holder and the default branch.
    final var action = Actions.SELECT;

    switch (this.a) {

      case 0: {
        a_2.f((a_2) b, view);
        return;
      }

      case 1: {
        com.applovin.impl.adview.activity.b.a_2.e((com.applovin.impl.adview.activity.b.a_2) b, view);
        return;
      }

      case 2: {
        final var fragment = (CropAdjustFragment) b;
        final int defaultIndex = CropAdjustFragment.DEFAULT_INDEX;

        i_2.f(fragment, "this$0");
        // The progress dialog is built only on the first click and kept on the fragment, so later
        // clicks reuse the same instance.
        if (fragment.dialog == null) {
          var builder = new la.b_2(fragment.requireContext(), 0);
          View dialogView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.progress_dialog, null);
          i_2.e(dialogView, "from(requireContext()).i\u2026ut.progress_dialog, null)");
          AlertController.AlertParams params = builder.a;
          params.l = true;
          params.r = dialogView;
          CropDismissListener dismissListener = new CropDismissListener();
          params.m = dismissListener;

          Dialog progressDialog = builder.a();
          fragment.dialog = progressDialog;
          Window window = progressDialog.getWindow();
          if (window != null) window.setBackgroundDrawableResource(R.drawable.toast_shape);
          progressDialog = fragment.dialog;

          if (progressDialog != null) {
            window = progressDialog.getWindow();
            // Flag 2 is FLAG_DIM_BEHIND, so the screen behind the progress dialog is not dimmed.
            if (window != null) window.clearFlags(2);
            int defaultSize = fragment.getResources().getDimensionPixelSize(R.dimen.progress_size);
            progressDialog = fragment.dialog;
            if (progressDialog != null) {
              window = progressDialog.getWindow();
              // Width and height are both the progress_size dimension, giving a square dialog.
              if (window != null) window.setLayout(defaultSize, defaultSize);

            } else {
              i_2.l("progressDialog");
              throw null;
            }

          } else {
            i_2.l("progressDialog");
            throw null;
          }
        }

        Dialog dialog = fragment.dialog;
        if (dialog != null) {
          // The dialog is shown before the crop coroutine is launched, so it is already visible
          // while that work runs.
          dialog.show();

          bf.b_2.D(w_2.F(fragment.getViewLifecycleOwner()), null, 0,
                  new ConfirmCropCoroutine(fragment, null), 3);

          return;
        }

        i_2.l("progressDialog");
        throw null;
      }

      case 3: {
        CropFragment fragment = (CropFragment) b;
        final int constant = CropFragment.ZERO;

        i_2.f(fragment, "this$0");

        FragmentCropBinding binding = fragment.binding;
        i_2.c(binding);
        CropImageView cropView = binding.cropImageView;

        // Each click inverts r, so two clicks leave it as it was.
        cropView.r = (cropView.r ^ true);
        cropView.a(cropView.getWidth(), cropView.getHeight(), true, false);
        return;
      }

      case 4: {
        FilesFragment fragment = (FilesFragment) b;
        final int initialState = FilesFragment.INITIAL_VALUE;

        i_2.f(fragment, "this$0");
        fragment.toggleDirList();
        return;
      }

      case 5: {
        MyStickerDetailsFragment fragment = (MyStickerDetailsFragment) b;
        final int id = MyStickerDetailsFragment.defaultId;

        i_2.f(fragment, "this$0");
        // Clicks less than 500 ms after the last accepted one are ignored. The timestamp is
        // updated before the copy starts, so a quick second tap cannot start a second copy.
        if (SystemClock.elapsedRealtime() - fragment.timestamp >= 500L) {
          fragment.timestamp = SystemClock.elapsedRealtime();
          try {
            e_2.a().b("copyButton");
          } catch (Exception throwable) {
            throwable.printStackTrace();
          }

          var action2 = Actions.COPY;

          bf.b_2.D(fragment.ioScope, null, 0,
                  new MoveCopyCoroutine(fragment, action2, null), 3);
        }
        return;
      }

      case 6: {
        NewStickerPickerFragment fragment = (NewStickerPickerFragment) b;
        final int defaultValue = NewStickerPickerFragment.ZERO_INDEX;

        i_2.f(fragment, "this$0");
        c1.b_2.r(fragment).q();
        return;
      }

      case 7: {
        Fragment fragment = (SettingFragment) b;
        final int limit = SettingFragment.DEFAULT_VALUE;

        i_2.f(fragment, "this$0");
        ((HomeActivity) fragment.requireActivity()).showRatingDialog();
        return;
      }

      case 8: {
        StickerDetailsFragment fragment = (StickerDetailsFragment) b;
        final int noValue = StickerDetailsFragment.NO_VALUE;

        i_2.f(fragment, "this$0");
        try {
          e_2.a().b("addToWhatsappButton");
        } catch (Exception throwable) {
          throwable.printStackTrace();
        }

        bf.b_2.D(w_2.F(fragment), r0_2.b, 0,
                new StickerDetailsReadDataCoroutine(fragment, null), 2);
        return;
      }

      case 9: {
        PackViewHolder holder = (PackViewHolder) b;
        final int counter = PackViewHolder.VIEW_TYPE;

        i_2.f(holder, "this$0");

        OnItemClickListener listener = holder.listener;
        // The click is accepted only if a listener and a pack are set and at least 1000 ms have
        // passed. lastClickTime changes only on accepted clicks.
        if (listener != null && holder.pack != null
                && SystemClock.elapsedRealtime() - holder.lastClickTime >= 1000L) {
          holder.lastClickTime = SystemClock.elapsedRealtime();
          int position = holder.getBindingAdapterPosition();
          listener.onItemClick(position, action);
        }

        return;
      }

      case 10: {
        EditorFontsFragment fragment = (EditorFontsFragment) b;
        final int defaultPosition = EditorFontsFragment.defaultPosition;

        i_2.f(fragment, "this$0");
        fragment.applyShadowStyle(ShadowStyle.OUTLINE);
        return;
      }

      default: {
        // This branch has no click-time check, so every tap reaches the listener.
        DrawColorViewHolder holder = (DrawColorViewHolder) b;
        OnItemClickListener listener = holder.listener;
        if (listener != null) {
          listener.onItemClick(holder.getAdapterPosition(), action);
        }
        return;
      }
    }
  }
}
