/*
 * Keeps a mode number a and two captured objects for three callbacks. apply acts as a predicate on
 * an entry and is true when the owner's h accepts it or the entry's b is in the captured key set.
 * invoke picks one of two static a_2 dispatchers by mode. onDismiss ignores the mode and shows the
 * view-pack guide.
 */
package com.applovin.exoplayer2.a;

import app.ui.adapters.StickerPackViewHolder;

import android.view.View;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;

import java.util.Set;

import stickers.lol.R;
import stickers.lol.frg.PacksFragment;

public final class o0_2
    implements p_2.a_2, ld.h_2, qk.a_2 {

  public final int a;

  public final Object b;

  public final Object c;

  public o0_2(int i, Object obj, Object obj2) {
    this.a = i;
    this.b = obj;
    this.c = obj2;
  }

  @Override // ld.h_2
  public final Object apply(Object obj) {
    ed.b0 owner = (ed.b0) this.b;
    Set keys = (Set) this.c;
    hd.n_2 entry = (hd.n_2) obj;
    // For example, an entry that owner.h rejects still passes when its b is in keys. The result is
    // a boxed Boolean.
    return owner.h(entry) || keys.contains(entry.b);
  }

  @Override // com.applovin.exoplayer2.l.p_2.a_2
  public final void invoke(Object obj) {
    // Mode 0 casts c to e_2; every other mode treats c as a String for a_2.F.
    switch (this.a) {
      case 0:
        a_2.H((b_2.a_2) this.b, (e_2) this.c, (b_2) obj);
        break;
      default:
        a_2.F((b_2.a_2) this.b, (String) this.c, (b_2) obj);
        break;
    }
  }

  @Override // qk.a_2
  public final void onDismiss(final View targetView) {
    // n0_2 builds this class with mode 3 and then reaches this method, which is why the mode is
    // never checked here.
    PacksFragment packsFragment = (PacksFragment) this.b;
    StickerPackViewHolder viewHolder = (StickerPackViewHolder) this.c;
    int i = PacksFragment.REQUEST_CODE;
    sg.i_2.f(packsFragment, "this$0");
    sg.i_2.f(viewHolder, "$viewHolder");
    // With no guide listener set, the chain of help guides started from the share button ends
    // here.
    smartdevelop.ir.eram.showcaseviewlib.b_2 build = new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(packsFragment
        .d0())
        .setTitle(packsFragment.w(R.string.help_title_veiw_pack))
        .setContentText(packsFragment.w(R.string.help_text_view_pack))
        .setGravity(pk.b_2.center)
        .setDismissType(pk.a_2.anywhere)
        .setTargetView(viewHolder.itemView
          .findViewById(R.id.sticker_packs_list_item_image_list))
        .setContentTextSize(12)
        .setTitleTextSize(14)
        .build();
    sg.i_2.e(build, "Builder(requireContext()\u2026nal\n\n            .build()");
    packsFragment.guideView = build;
    build.show();
  }
}
