package stickers.lol.async;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.Objects;

import stickers.lol.frg.StickerDetailsFragment;

/**
 * When the back-stack entry is destroyed, this detaches both StickerDetailsFragment observers from
 * its lifecycle.
 */
public final class StickerDetailsDestroyObserver implements LifecycleEventObserver {
    public final t1.j_2 savedState;
    public final StickerDetailsFragment fragment;

    public StickerDetailsDestroyObserver(t1.j_2 entry, StickerDetailsFragment stickerDetailsFragment) {
        this.savedState = entry;
        this.fragment = stickerDetailsFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        Objects.toString(event);
        if (event == Lifecycle.Event.ON_DESTROY) {
            t1.j_2 entry = this.savedState;
            androidx.lifecycle.f0_2 lifecycle = entry.n;
            StickerDetailsFragment stickerDetailsFragment = this.fragment;
            LifecycleEventObserver navListener = stickerDetailsFragment.navListener;
            // Both listeners must be set before destruction. A null one throws
            // NullPointerException here.
            Objects.requireNonNull(navListener);
            lifecycle.c(navListener);
            LifecycleEventObserver backStackListener = stickerDetailsFragment.navBackStackListener;
            Objects.requireNonNull(backStackListener);
            entry.n.c(backStackListener);
        }
    }
}
