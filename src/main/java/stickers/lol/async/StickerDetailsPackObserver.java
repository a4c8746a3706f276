/*
 * Reacts to each ON_RESUME by checking a back stack entry's saved state for a "pack" result. When
 * the key is present, the value is taken out and the key removed, and saveStickerToPack is
 * launched with the value on the fragment's view lifecycle scope. Removing the key first means a
 * later resume does not apply the same result twice.
 */
package stickers.lol.async;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import stickers.lol.data.StickerPack;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.SavedStateHandle;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import stickers.lol.frg.StickerDetailsFragment;

/**
 * On resume, this consumes a "pack" result from the saved state and saves the sticker into that
 * pack.
 */
public final class StickerDetailsPackObserver implements LifecycleEventObserver {
    public final NavBackStackEntry savedState;
    public final StickerDetailsFragment fragment;

    public StickerDetailsPackObserver(NavBackStackEntry entry, StickerDetailsFragment stickerDetailsFragment) {
        this.savedState = entry;
        this.fragment = stickerDetailsFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        StickerDetailsFragment stickerDetailsFragment = this.fragment;
        if (event == Lifecycle.Event.ON_RESUME) {
            NavBackStackEntry entry = this.savedState;
            // Without the key the event does nothing, so ordinary resumes that bring no new result
            // are skipped.
            if (entry.getSavedStateHandle().contains("pack")) {
                SavedStateHandle handle = entry.getSavedStateHandle();
                // A value of an unexpected type is removed and treated as missing.
                Object value;
                try {
                    value = handle.get("pack");
                } catch (ClassCastException e) {
                    handle.remove("pack");
                    value = null;
                }
                // The pack can be null here, either because null was stored or because the value
                // had the wrong type; saveStickerToPack is still launched with null.
                StickerPack pack = (StickerPack) value;
                if (pack != null) {
                    pack.getName();
                }
                // The key is removed before launching, so the result is consumed even if the
                // launch below throws.
                entry.getSavedStateHandle().remove("pack");
                // Exceptions while starting the coroutine, such as from getViewLifecycleOwner when
                // there is no view, are printed and swallowed. Failures inside the coroutine
                // itself are not caught by this block.
                try {
                    // The sticker goes into the chosen pack, then on to WhatsApp.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(stickerDetailsFragment.getViewLifecycleOwner()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                            (scope, continuation) -> stickerDetailsFragment.saveStickerToPack(pack, continuation));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
