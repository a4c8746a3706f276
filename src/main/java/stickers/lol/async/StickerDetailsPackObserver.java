package stickers.lol.async;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import stickers.lol.data.StickerPack;
import stickers.lol.frg.CreatePackCoroutine;
import stickers.lol.frg.StickerDetailsFragment;

/**
 * On resume, this consumes a "pack" result from the saved state and starts CreatePackCoroutine
 * with it.
 */
public final class StickerDetailsPackObserver implements LifecycleEventObserver {
    public final t1.j_2 savedState;
    public final StickerDetailsFragment fragment;

    public StickerDetailsPackObserver(t1.j_2 entry, StickerDetailsFragment stickerDetailsFragment) {
        this.savedState = entry;
        this.fragment = stickerDetailsFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        StickerDetailsFragment stickerDetailsFragment = this.fragment;
        if (event == Lifecycle.Event.ON_RESUME) {
            t1.j_2 entry = this.savedState;
            if (entry.a().a.containsKey("pack")) {
                androidx.lifecycle.w0_2 handle = entry.a();
                // A value of an unexpected type is removed and treated as missing.
                Object value;
                try {
                    value = handle.a.get("pack");
                } catch (ClassCastException e) {
                    handle.b("pack");
                    value = null;
                }
                // The pack is null when the key held null or a value of the wrong type. It is
                // still passed on.
                StickerPack pack = (StickerPack) value;
                if (pack != null) {
                    pack.getName();
                }
                // The entry is removed before launching, so a later resume does not start a second
                // coroutine.
                entry.a().b("pack");
                try {
                    bf.b_2.D(sf.w_2.F(stickerDetailsFragment.z()), null, 0, new CreatePackCoroutine(stickerDetailsFragment, pack, null), 3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
