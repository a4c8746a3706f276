/*
 * Routes a view click to one of several screen actions: an integer fixed at construction picks the
 * branch, and a paired object supplies what that branch works on. Kinds 0 to 12 each have their
 * own case, and any other value falls through to the sticker-pack download branch. The branches
 * navigate, reconfigure the crop screen, report a permission refusal, send a share intent, refresh
 * loading panels, or queue a background pack download and observe its progress. No state is kept
 * between clicks beyond the two final fields; every change lands on the target object, its view
 * binding or its collaborators.
 */
package com.applovin.impl.a.a.b.a;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.y0_2;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.e1_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.work.Data;

import adapters.ColorPickerAdapter;

import com.theartofdev.edmodo.cropper.CropImageView;

import app.room.util.RoomUtilKt;

import app.editor.callbacks.StickerPackFragment;
import app.editor.callbacks.AddTextFragmentArgs;
import app.editor.callbacks.DownloadProgressHandler;

import tuples.Pair;

import collections.CollectionsKt;
import collections.EmptySet;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import scopes.FragmentViewModelHelper;

import reflect.Intrinsics;

import stickers.lol.R;
import stickers.lol.data.Sticker;
import stickers.lol.frg.BrowseFragment;
import stickers.lol.frg.ChoosePackFragment;
import stickers.lol.frg.CropFragment;
import stickers.lol.frg.EditPackFragment;
import stickers.lol.frg.MyPacksFragment;
import stickers.lol.frg.PackDetailsFragment;
import stickers.lol.frg.PackShareFragment;
import stickers.lol.frg.PacksPagingFragment;
import stickers.lol.maker.frg.AddTextFragment;
import stickers.lol.maker.models.ColorModel;
import stickers.lol.maker.models.ColorType;
import stickers.lol.maker.models.EditorTextStyle;
import stickers.lol.maker.models.TextStyleViewModel;
import stickers.lol.util.Actions;
import stickers.lol.work.DownloadStickersCollectionWorker;

import app.sticker.StickerPrefs;

import app.ui.adapters.StickerPackViewHolder;

import navigation.NavArgsLazy;
import navigation.NavController;
import navigation.NavDestination;

import work.Constraints;
import work.ExistingWorkPolicy;
import work.OneTimeWorkRequest;
import work.WorkRequest;

import databinding.AddTextBinding;
import databinding.CropBinding;
import databinding.PackDetailsBinding;
import databinding.StickerPackBinding;

import workmanager.WorkManagerImpl;

import stickers.lol.async.ChoosePackToNewPackAction;
import stickers.lol.async.NewStickerPickerFragmentArgs;
import stickers.lol.async.PackDetailsLoadCoroutine;
import stickers.lol.async.CropImageListener;
import stickers.lol.async.PermissionRationaleDialog;

import listeners.OnItemClickListener;

import callbacks.PermissionResultListener;

import navhost.FragmentNavigation;

import content.ContextCompat;

import bundles.BundleKt;

import coroutines.BuildersKt;

import paging.PacksPagingBinding;

// Dispatches a click to the handler selected by kind.
public final class d_2 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; the cast applied to target depends on it, so the pair must
     * match or the cast throws ClassCastException.
     */
    public final int kind;
    /**
     * Owner of the clicked view, cast per branch to a fragment, dialog, view holder or navigation
     * controller.
     */
    public final Object target;

    public d_2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each branch returns on its own, so exactly one action runs per click; the locals read from
     * static constants in several branches are not used afterwards.
     */
    @Override
    public final void onClick(View view) {
        // Stays null unless the default branch finds a bundle, so the worker input may carry a
        // null URL.
        String packUrl = null;
        // Starts true and is cleared only in the crop branch when the crop shape is oval or
        // rectangle.
        boolean fixedAspectRatio = true;
        switch (this.kind) {
            // Kinds 0 and 1 hand the target and the clicked view to a static helper on the
            // target's own class.
            case 0:
                c_2.a((c_2) this.target, view);
                return;
            case 1:
                com.applovin.impl.mediation.debugger.ui.testmode.a_2.d((com.applovin.impl.mediation.debugger.ui.testmode.a_2) this.target, view);
                return;
            // Opens the image picker with an image MIME wildcard, so any image type can be chosen.
            case 2:
                BrowseFragment browseFragment = (BrowseFragment) this.target;
                int browseIndex = BrowseFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(browseFragment, "this$0");
                browseFragment.imagePicker.launch("image/*");
                return;
            case 3:
                ChoosePackFragment choosePackFragment = (ChoosePackFragment) this.target;
                int choosePackValue = ChoosePackFragment.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(choosePackFragment, "this$0");
                // The destination check means the new-pack action is issued only while the
                // controller still sits on the choose-pack screen; from anywhere else the branch
                // calls q() instead.
                NavDestination destination = FragmentNavigation.findNavController(choosePackFragment).getCurrentDestination();
                if (destination == null || destination.id != R.id.choosePackFragment) {
                    FragmentNavigation.findNavController(choosePackFragment).q();
                } else {
                    // All four arguments are read from the fragment's navigation args and packed
                    // unchanged into the action; only the action value is checked for null.
                    Sticker sticker = choosePackFragment.getArgs().sticker;
                    Uri stickerUri = choosePackFragment.getArgs().stickerUri;
                    Uri[] stickersUris = choosePackFragment.getArgs().stickersUris;
                    Actions action = choosePackFragment.getArgs().action;
                    Intrinsics.checkNotNullParameter(action, "action");
                    ChoosePackToNewPackAction newPackAction = new ChoosePackToNewPackAction(stickerUri, sticker, action, stickersUris);
                    FragmentNavigation.findNavController(choosePackFragment).navigate(newPackAction);
                }
                return;
            case 4:
                CropFragment cropFragment = (CropFragment) this.target;
                int cropZero = CropFragment.ZERO;
                Intrinsics.checkNotNullParameter(cropFragment, "this$0");
                // Crop branch: leaves manual cropping, resets state, then restores the
                // shape-cropping controls in the order below.
                cropFragment.hideManualCrop();
                cropFragment.resetCropState();
                CropBinding cropBinding = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding);
                // The manual-crop button's current tint is copied onto the rotate button, giving
                // both buttons the same tint.
                ColorStateList iconTint = cropBinding.manualCropButton.getIconTint();
                CropBinding cropBinding2 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding2);
                cropBinding2.rotateButton.setIconTint(iconTint);
                CropBinding cropBinding3 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding3);
                cropBinding3.helperText.setVisibility(0);
                CropBinding cropBinding4 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding4);
                cropBinding4.cropButton.setVisibility(0);
                CropBinding cropBinding5 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding5);
                cropBinding5.cropImageView.setShowCropOverlay(true);
                // Color-list setup is wrapped so a failure only prints a stack trace; the shape
                // and aspect-ratio steps after the block still run.
                try {
                    cropFragment.requireContext();
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(0);
                    // The adapter is built once and reused on later clicks, seeded with the
                    // manual-crop button's text color and the crop button's default tint color.
                    if (cropFragment.cropHelper == null) {
                        Context cropContext = cropFragment.requireContext();
                        CropBinding cropBinding6 = cropFragment.binding;
                        Intrinsics.checkNotNull(cropBinding6);
                        int currentTextColor = cropBinding6.manualCropButton.getCurrentTextColor();
                        CropBinding cropBinding7 = cropFragment.binding;
                        Intrinsics.checkNotNull(cropBinding7);
                        int defaultColor = cropBinding7.cropButton.getIconTint().getDefaultColor();
                        cropFragment.cropHelper = new ColorPickerAdapter(cropContext, currentTextColor, defaultColor);
                    }
                    // The recycler gets its layout manager, fixed size and adapter on every click,
                    // even when the adapter already existed.
                    CropBinding cropBinding9 = cropFragment.binding;
                    Intrinsics.checkNotNull(cropBinding9);
                    cropBinding9.colorRecyclerView.setLayoutManager(linearLayoutManager);
                    CropBinding cropBinding10 = cropFragment.binding;
                    Intrinsics.checkNotNull(cropBinding10);
                    cropBinding10.colorRecyclerView.setHasFixedSize(true);
                    CropBinding cropBinding11 = cropFragment.binding;
                    Intrinsics.checkNotNull(cropBinding11);
                    cropBinding11.colorRecyclerView.setAdapter(cropFragment.cropHelper);
                    // A fresh listener bound to this fragment replaces any previous one on each
                    // click.
                    ColorPickerAdapter colorPickerAdapter2 = cropFragment.cropHelper;
                    Intrinsics.checkNotNull(colorPickerAdapter2);
                    colorPickerAdapter2.listener = new CropImageListener(cropFragment);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // SHAPE1 is set before the aspect-ratio check below, so that check reads back the
                // shape chosen here.
                CropBinding cropBinding12 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding12);
                cropBinding12.cropImageView.setCropShape(CropImageView.CropShape.SHAPE1);
                // The adapter may still be null if the setup block threw; the highlight drawable
                // is then skipped.
                ColorPickerAdapter colorPickerAdapter3 = cropFragment.cropHelper;
                if (colorPickerAdapter3 != null) {
                    try {
                        colorPickerAdapter3.shapeResource = R.drawable.square_rounded;
                        colorPickerAdapter3.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Shape mode. The aspect ratio below follows the shape set above: with SHAPE1 the
                // ratio stays fixed.
                cropFragment.cropMode = 3;
                CropBinding cropBinding13 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding13);
                CropBinding cropBinding14 = cropFragment.binding;
                Intrinsics.checkNotNull(cropBinding14);
                // The aspect ratio stays free for oval and rectangle shapes only
                if (cropBinding14.cropImageView.getCropShape() != CropImageView.CropShape.OVAL) {
                    CropBinding cropBinding15 = cropFragment.binding;
                    Intrinsics.checkNotNull(cropBinding15);
                    if (cropBinding15.cropImageView.getCropShape() == CropImageView.CropShape.RECTANGLE) {
                        fixedAspectRatio = false;
                    }
                } else {
                    fixedAspectRatio = false;
                }
                // Applied last, after the shape mode is stored, so the overlay matches the current
                // shape.
                cropBinding13.cropImageView.setFixedAspectRatio(fixedAspectRatio);
                return;
            // Refusal path of the permission rationale dialog.
            case 5:
                PermissionRationaleDialog rationaleDialog = (PermissionRationaleDialog) this.target;
                int defaultResult = PermissionRationaleDialog.DEFAULT_RESULT;
                Intrinsics.checkNotNullParameter(rationaleDialog, "this$0");
                // Publishes false under the camera result key for the settings request key, so a
                // fragment listening there reads a refusal.
                RoomUtilKt.setFragmentResult(BundleKt.bundleOf(new Pair[]{new Pair<>("camera_result_key", Boolean.FALSE)}), rationaleDialog, "settings_tag");
                // The listener is optional; when set it also receives the request code as a string
                // and false.
                PermissionResultListener resultListener = rationaleDialog.listener;
                if (resultListener != null) {
                    resultListener.onPermissionResult(String.valueOf(rationaleDialog.requestCode), false);
                }
                // Dismissal comes after both results are delivered.
                rationaleDialog.dismissDialog();
                return;
            case 6:
                EditPackFragment editPackFragment = (EditPackFragment) this.target;
                int editPackValue = EditPackFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(editPackFragment, "this$0");
                // Only calls q() on the controller found for this fragment.
                FragmentNavigation.findNavController(editPackFragment).q();
                return;
            // Here the target is the navigation controller itself, not a fragment.
            case 7:
                NavController navController = (NavController) this.target;
                int myPacksIndex = MyPacksFragment.defaultIndex;
                Intrinsics.checkNotNullParameter(navController, "$navController");
                Actions newFromHome = Actions.NEW_FROM_HOME;
                // Opens the global sticker-picker destination with NEW_FROM_HOME as the action, a
                // null second argument and no navigation options.
                navController.navigate(R.id.action_global_newStickerPickerFragment, new NewStickerPickerFragmentArgs(newFromHome, null).toBundle(), null);
                return;
            // Retry on the pack details screen: hides the try-again panel and disables retry and
            // share before reloading.
            case 8:
                PackDetailsFragment packDetailsFragment = (PackDetailsFragment) this.target;
                int noFlags = PackDetailsFragment.NO_FLAGS;
                Intrinsics.checkNotNullParameter(packDetailsFragment, "this$0");
                PackDetailsBinding packDetailsBinding = packDetailsFragment.binding;
                Intrinsics.checkNotNull(packDetailsBinding);
                View tryAgainPanel = packDetailsBinding.tryAgainPanel;
                Intrinsics.checkNotNullExpressionValue(tryAgainPanel, "binding.tryAgainPanel");
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, the platform constants.
                tryAgainPanel.setVisibility(8);
                PackDetailsBinding packDetailsBinding2 = packDetailsFragment.binding;
                Intrinsics.checkNotNull(packDetailsBinding2);
                packDetailsBinding2.retryButton.setEnabled(false);
                PackDetailsBinding packDetailsBinding3 = packDetailsFragment.binding;
                Intrinsics.checkNotNull(packDetailsBinding3);
                packDetailsBinding3.shareButton.setEnabled(false);
                // favMenuItem is a late-initialized property; if it is still null here, the panel
                // and buttons are already changed when the exception below is thrown.
                MenuItem menuItem = packDetailsFragment.favMenuItem;
                if (menuItem != null) {
                    menuItem.setEnabled(false);
                    PackDetailsBinding packDetailsBinding4 = packDetailsFragment.binding;
                    Intrinsics.checkNotNull(packDetailsBinding4);
                    View progressBar = packDetailsBinding4.packsDetailsProgressBar;
                    Intrinsics.checkNotNullExpressionValue(progressBar, "binding.packsDetailsProgressBar");
                    progressBar.setVisibility(0);
                    // The reload coroutine runs in the fragment's scope with default start
                    // settings; the progress bar shown just before stays up until that coroutine
                    // changes it.
                    BuildersKt.launch$default(FragmentViewModelHelper.getScope(packDetailsFragment), null, 0, new PackDetailsLoadCoroutine(packDetailsFragment, null), 3);
                    return;
                }
                // Reached only when the menu item was never set, raising the
                // uninitialized-property error for favMenuItem.
                Intrinsics.throwUninitializedPropertyAccessException("favMenuItem");
                throw null;
            // Shares the pack's share URL as plain text, preceded by a localized description
            // string.
            case 9:
                PackShareFragment packShareFragment = (PackShareFragment) this.target;
                int shareIndex = PackShareFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(packShareFragment, "this$0");
                try {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", packShareFragment.getString(R.string.share_collection_desc) + "👇👇👇\n     " + packShareFragment.getPackData().pack.getShareUrl());
                    // The intent is pinned to one fixed package, so the system will not show a
                    // chooser.
                    intent.setPackage("com.whatsapp");
                    Context shareContext = packShareFragment.requireContext();
                    PackageManager packageManager = packShareFragment.requireActivity().getPackageManager();
                    Intrinsics.checkNotNullExpressionValue(packageManager, "requireActivity(). packageManager");
                    // The activity starts only when that package is enabled on the device;
                    // otherwise the fragment shows its not-installed notice.
                    if (StickerPrefs.isPackageEnabled(shareContext, "com.whatsapp", packageManager)) {
                        packShareFragment.startActivity(intent);
                        return;
                    } else {
                        packShareFragment.showWhatsAppNotInstalled();
                        return;
                    }
                } catch (ActivityNotFoundException ignored) {
                    return;
                }
            // Hides the packs try-again panel, but only while the fragment is attached to an
            // activity; otherwise the click is ignored.
            case 10:
                PacksPagingFragment packsPagingFragment = (PacksPagingFragment) this.target;
                int pagingCode = PacksPagingFragment.defaultCode;
                Intrinsics.checkNotNullParameter(packsPagingFragment, "this$0");
                if (packsPagingFragment.getActivity() != null) {
                    PacksPagingBinding packsPagingBinding = packsPagingFragment.binding;
                    Intrinsics.checkNotNull(packsPagingBinding);
                    LinearLayout linearLayout = (LinearLayout) packsPagingBinding.packsTryAgainPanel;
                    Intrinsics.checkNotNullExpressionValue(linearLayout, "binding.packsTryAgainPanel");
                    linearLayout.setVisibility(8);
                    return;
                }
                return;
            // Forwards a share request for the holder's current adapter position.
            case 11:
                StickerPackViewHolder viewHolder = (StickerPackViewHolder) this.target;
                int positionNone = StickerPackViewHolder.POSITION_NONE;
                Intrinsics.checkNotNullParameter(viewHolder, "this$0");
                OnItemClickListener onItemClickListener = viewHolder.itemClickListener;
                // Both the listener and the bound pack must be set; a holder with no pack ignores
                // the click.
                if (onItemClickListener != null && viewHolder.stickerPack != null) {
                    onItemClickListener.onItemClick(viewHolder.getBindingAdapterPosition(), Actions.SHARE);
                    return;
                }
                return;
            // Confirms the typed text: stores it on a text style in the shared view model, then
            // calls q().
            case 12:
                AddTextFragment addTextFragment = (AddTextFragment) this.target;
                int addTextIndex = AddTextFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(addTextFragment, "this$0");
                // Args are read lazily; if reading them throws, the branch calls q() and returns
                // without touching the view model.
                NavArgsLazy args = addTextFragment.args;
                EditorTextStyle style;
                try {
                    style = ((AddTextFragmentArgs) args.getValue()).style;
                } catch (Exception e) {
                    FragmentNavigation.findNavController(addTextFragment).q();
                    return;
                }
                e1_2 viewModels = addTextFragment.textStyleViewModel;
                try {
                    // A null style in the args means new text, so a default style is built;
                    // otherwise the passed style is reused.
                    if (style == null) {
                        EditorTextStyle style2 = new EditorTextStyle();
                        AddTextBinding addTextBinding = addTextFragment.binding;
                        Intrinsics.checkNotNull(addTextBinding);
                        style2.setText(((EditText) addTextBinding.editText).getText().toString());
                        // Defaults for new text: shadow_y 30, degree 100, and a single-color
                        // shadow from the text_shadow22 resource wrapped as a ColorType.ONE model.
                        style2.setShadow_y(30.0f);
                        style2.setDegree(100.0f);
                        ColorType colorType = ColorType.ONE;
                        int[] colors = {ContextCompat.getColor(addTextFragment.requireContext(), R.color.text_shadow22)};
                        style2.setShadowColor(new ColorModel(colorType, colors));
                        ((TextStyleViewModel) viewModels.getValue()).selectItem(style2);
                    } else {
                        // The style is read from the args again; the null check guards this second
                        // read, not the first.
                        EditorTextStyle style3 = ((AddTextFragmentArgs) args.getValue()).style;
                        if (style3 != null) {
                            AddTextBinding addTextBinding2 = addTextFragment.binding;
                            Intrinsics.checkNotNull(addTextBinding2);
                            style3.setText(((EditText) addTextBinding2.editText).getText().toString());
                            ((TextStyleViewModel) viewModels.getValue()).selectItem(style3);
                        }
                    }
                } catch (Exception ignored) {
                    // Navigate back even when the style could not be applied
                }
                // Runs after both style paths, and also when they threw, since that exception is
                // swallowed.
                FragmentNavigation.findNavController(addTextFragment).q();
                return;
            // Download branch: blocks further taps on the status text, then queues and observes a
            // one-time download of this pack.
            default:
                StickerPackFragment stickerPackFragment = (StickerPackFragment) this.target;
                int packIndex = StickerPackFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(stickerPackFragment, "this$0");
                Bundle bundle = stickerPackFragment.packBundle;
                StickerPackBinding stickerPackBinding = stickerPackFragment.binding;
                Intrinsics.checkNotNull(stickerPackBinding);
                // Made non-clickable before the work is queued, so a second tap on the status text
                // cannot start the flow again.
                stickerPackBinding.statusText.setClickable(false);
                try {
                    StickerPackBinding stickerPackBinding2 = stickerPackFragment.binding;
                    Intrinsics.checkNotNull(stickerPackBinding2);
                    TextView textView = stickerPackBinding2.statusText;
                    Context context = stickerPackFragment.getContext();
                    // With no attached context the status text is set to null; any failure while
                    // updating it is ignored.
                    textView.setText(context != null ? context.getString(R.string.downloading_pack, "...") : null);
                } catch (Exception ignored) {
                }
                Context appContext = stickerPackFragment.requireContext();
                // With no bundle both pack ID and URL stay null, and the unique work name then
                // ends in the text "null".
                String packId = bundle != null ? bundle.getString("packageID") : null;
                if (bundle != null) {
                    packUrl = bundle.getString("packageURL");
                }
                // The work request is built and enqueued through this instance, while the progress
                // observation below obtains its own instance.
                WorkManagerImpl workManager = WorkManagerImpl.getInstance(appContext);
                Intrinsics.checkNotNullExpressionValue(workManager, "getInstance(appContext)");
                // One-time request for the collection worker, given constraints and input data
                // through its work spec.
                WorkRequest.Builder builder = new OneTimeWorkRequest.Builder(DownloadStickersCollectionWorker.class);
                LinkedHashSet contentUriTriggers = new LinkedHashSet<>();
                // contentUriTriggers is never filled, so both branches yield an empty trigger set.
                Set triggers = Build.VERSION.SDK_INT >= 24 ? CollectionsKt.toSet(contentUriTriggers) : EmptySet.INSTANCE;
                Constraints constraints = new Constraints(3, false, false, false, false, -1L, -1L, triggers);
                builder.workSpec.constraints = constraints;
                // The worker receives the pack ID and URL under the keys PACK_ID and PACK_URL.
                HashMap hashMap = new HashMap<>();
                hashMap.put("PACK_ID", packId);
                hashMap.put("PACK_URL", packUrl);
                Data inputData = new Data(hashMap);
                Data.d(inputData);
                builder.workSpec.input = inputData;
                // The unique work name is the tag followed by the pack ID.
                WorkRequest workRequest = (OneTimeWorkRequest) ((OneTimeWorkRequest.Builder) builder.addTag("DownloadStickersCollectionWorker")).build();
                // With KEEP, a request is ignored while this pack's unique work is still pending or
                // running, so repeated taps cannot queue parallel downloads of one pack.
                workManager.enqueueUniqueWork("DownloadStickersCollectionWorker_" + packId, ExistingWorkPolicy.KEEP, Collections.singletonList(workRequest));
                // Progress is observed by this request's id, under the view's lifecycle owner, so
                // observation ends with the fragment's view.
                WorkManagerImpl workManager2 = WorkManagerImpl.getInstance(stickerPackFragment.requireContext());
                Intrinsics.checkNotNullExpressionValue(workManager2, "getInstance(requireContext())");
                LiveData workInfo = workManager2.getWorkInfoByIdLiveData(workRequest.id);
                y0_2 lifecycleOwner = stickerPackFragment.getViewLifecycleOwner();
                // The handler gets the same bundle the pack ID and URL came from.
                DownloadProgressHandler progressHandler = new DownloadProgressHandler(stickerPackFragment, bundle);
                workInfo.observe(lifecycleOwner, new StickerPackFragment.ObserverAdapter(progressHandler));
                return;
        }
    }
}
