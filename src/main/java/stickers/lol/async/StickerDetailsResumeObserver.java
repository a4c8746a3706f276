/*
 * On ON_RESUME, if the back stack entry's saved state holds "key", the observer removes that entry
 * and navigates from StickerDetailsFragment to the new pack screen. The navigation carries the
 * fragment's sticker argument and the ADD_TO action.
 */
package stickers.lol.async;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.NavBackStackEntry;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.fragment.NavHostFragment;

import stickers.lol.data.Sticker;
import stickers.lol.frg.StickerDetailsFragment;
import stickers.lol.util.Actions;

public final class StickerDetailsResumeObserver implements LifecycleEventObserver {
    public final NavBackStackEntry savedState;
    public final StickerDetailsFragment fragment;

    public StickerDetailsResumeObserver(NavBackStackEntry entry, StickerDetailsFragment stickerDetailsFragment) {
        this.savedState = entry;
        this.fragment = stickerDetailsFragment;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        StickerDetailsFragment stickerDetailsFragment = this.fragment;
        if (event == Lifecycle.Event.ON_RESUME) {
            NavBackStackEntry entry = this.savedState;
            // Only resumes that find the key navigate; every other event and resume is ignored.
            if (entry.getSavedStateHandle().contains("key")) {
                SavedStateHandle handle = entry.getSavedStateHandle();
                // A value of an unexpected type is removed and treated as missing.
                Object value;
                try {
                    value = handle.get("key");
                } catch (ClassCastException e) {
                    handle.remove("key");
                    value = null;
                }
                String result = (String) value;
                // Removing the key before navigating makes each stored result trigger at most one
                // navigation, even if navigation then fails.
                entry.getSavedStateHandle().remove("key");
                // Any exception from reading the arguments or navigating is printed and swallowed,
                // so this callback does not throw from this block.
                try {
                    Sticker sticker = stickerDetailsFragment.getArgs().getSticker();
                    Actions actions = Actions.ADD_TO;
                    NavHostFragment.findNavController(stickerDetailsFragment).navigate(new ActionStickerDetailsToNewPack(null, sticker, actions, null));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
