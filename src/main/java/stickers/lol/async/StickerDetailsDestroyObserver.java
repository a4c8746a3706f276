/*
 * Lifecycle observer that detaches two of StickerDetailsFragment's navigation observers from a
 * back stack entry's lifecycle when the observed owner reports ON_DESTROY. After that, the entry
 * no longer calls them. Every other event is ignored.
 */
package stickers.lol.async;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import java.util.Objects;

import stickers.lol.frg.StickerDetailsFragment;

public final class StickerDetailsDestroyObserver implements LifecycleEventObserver {
    public final NavBackStackEntry savedState;
    public final StickerDetailsFragment fragment;

    public StickerDetailsDestroyObserver(NavBackStackEntry entry, StickerDetailsFragment stickerDetailsFragment) {
        this.savedState = entry;
        this.fragment = stickerDetailsFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Objects.toString(event);
        if (event == Lifecycle.Event.ON_DESTROY) {
            NavBackStackEntry entry = this.savedState;
            Lifecycle lifecycle = entry.getLifecycle();
            StickerDetailsFragment stickerDetailsFragment = this.fragment;
            // Both listeners must be non-null here. requireNonNull throws NullPointerException
            // otherwise, and if the first one is null the second is never removed.
            LifecycleEventObserver navListener = stickerDetailsFragment.getNavListener();
            Objects.requireNonNull(navListener);
            lifecycle.removeObserver(navListener);
            LifecycleEventObserver backStackListener = stickerDetailsFragment.getNavBackStackListener();
            Objects.requireNonNull(backStackListener);
            // Both observers are removed from the same entry lifecycle, the one held in
            // savedState, not from the owner that sent the event.
            entry.getLifecycle().removeObserver(backStackListener);
        }
    }
}
