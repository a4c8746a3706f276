package stickers.lol.async;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import stickers.lol.data.Sticker;
import stickers.lol.frg.StickerDetailsFragment;
import stickers.lol.util.Actions;

/**
 * On resume, this consumes a "key" result left in the saved state and navigates with this sticker
 * and ADD_TO.
 */
public final class StickerDetailsResumeObserver implements LifecycleEventObserver {
    public final t1.j_2 savedState;
    public final StickerDetailsFragment fragment;

    public StickerDetailsResumeObserver(t1.j_2 entry, StickerDetailsFragment stickerDetailsFragment) {
        this.savedState = entry;
        this.fragment = stickerDetailsFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        StickerDetailsFragment stickerDetailsFragment = this.fragment;
        if (event == Lifecycle.Event.ON_RESUME) {
            t1.j_2 entry = this.savedState;
            if (entry.a().a.containsKey("key")) {
                androidx.lifecycle.w0_2 handle = entry.a();
                // A value of an unexpected type is removed and treated as missing.
                Object value;
                try {
                    value = handle.a.get("key");
                } catch (ClassCastException e) {
                    handle.b("key");
                    value = null;
                }
                String result = (String) value;
                // The entry is removed before navigating, so a later resume does not repeat the
                // navigation.
                entry.a().b("key");
                // Navigation failures are printed rather than thrown, keeping the lifecycle
                // callback from failing.
                try {
                    Sticker sticker = stickerDetailsFragment.getArgs().sticker;
                    Actions actions = Actions.ADD_TO;
                    c1.b_2.r(stickerDetailsFragment).o(new ActionStickerDetailsToNewPack(null, sticker, actions, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
