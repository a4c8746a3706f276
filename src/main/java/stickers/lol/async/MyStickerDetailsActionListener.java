/*
 * Dialog click handler that passes a stored action and list to the fragment's openCopyMoveDialog.
 * The same call happens whichever button index is pressed.
 */
package stickers.lol.async;

import android.content.DialogInterface;

import java.util.List;

import stickers.lol.frg.MyStickerDetailsFragment;
import stickers.lol.util.Actions;

public final class MyStickerDetailsActionListener implements DialogInterface.OnClickListener {
    public final Actions action;
    public final MyStickerDetailsFragment fragment;
    /**
     * Raw List captured at construction and passed on unchanged with each click.
     */
    public final List lists;

    public MyStickerDetailsActionListener(MyStickerDetailsFragment myStickerDetailsFragment, Actions actions, List list) {
        this.fragment = myStickerDetailsFragment;
        this.action = actions;
        this.lists = list;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MyStickerDetailsFragment myStickerDetailsFragment = this.fragment;
        Actions actions = this.action;
        List list = this.lists;
        myStickerDetailsFragment.openCopyMoveDialog(actions, list);
    }
}
