/*
 * Keeps a mode number a and two captured objects, and routes each callback to the code that
 * matches them. invoke selects one of three static a_2 dispatchers by mode. onDismiss shows a help
 * guide on either the view-pack image list (mode 4) or the favourite button. onAdClosed starts the
 * intent that enables a sticker pack, and then forwards the other two arguments to the
 * remote-config handler. Since b and c are cast differently in each branch, an instance only works
 * for the callbacks whose casts match the mode and objects it was built with.
 */
package com.applovin.exoplayer2.a;

import app.ui.adapters.StickerPackViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.util.Map;

import app.sticker.StickerPrefs;
import stickers.lol.R;
import stickers.lol.data.StickerPack;
import stickers.lol.frg.NewPacksFragment;
import stickers.lol.frg.PacksPagingFragment;
import stickers.lol.frg.SearchFragment;

public final class n_2
    implements p_2.a_2, Continuation, qk.a_2, uk.a_2 {

  public final int a;

  public final Object b;

  public final Object c;

  public n_2(int i, Object obj, Object obj2) {
    this.a = i;
    this.b = obj;
    this.c = obj2;
  }

  @Override // com.applovin.exoplayer2.l.p_2.a_2
  public final void invoke(Object obj) {
    // Mode 0 casts c to an.a_2, mode 1 to an Exception, and every other mode to g.a_2. The event
    // target is passed last in all three.
    switch (this.a) {
      case 0:
        a_2.v((b_2.a_2) this.b, (an.a_2) this.c, (b_2) obj);
        return;
      case 1:
        a_2.p((b_2.a_2) this.b, (Exception) this.c, (b_2) obj);
        return;
      default:
        a_2.d0((b_2.a_2) this.b, (com.applovin.exoplayer2.g.a_2) this.c, (b_2) obj);
        return;
    }
  }

  @Override // uk.a_2
  public final void onAdClosed() {
    // The mode is ignored here, so b must be a SearchFragment and c a StickerPack whatever a
    // holds.
    SearchFragment searchFragment = (SearchFragment) this.b;
    StickerPack stickerPack = (StickerPack) this.c;
    try {
      Context context = searchFragment.n();
      // The notification time is recorded only when n() returns a context, but the intent is built
      // and sent either way.
      if (context != null) {
        StickerPrefs.setWaNotificationTime(context);
      }
      Intent intent = new Intent();
      // The pack's identifier and name go in as extras, together with the fixed content-provider
      // authority under which the packs are served.
      intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
      intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
      intent.putExtra("sticker_pack_authority",
          "stickers.lol.stickercontentprovider");
      intent.putExtra("sticker_pack_name", stickerPack.getName());
      // The intent is wrapped in a chooser titled from a string resource and started with request
      // code 2005, so its result comes back to the fragment tagged with that code.
      searchFragment.startActivityForResult(Intent.createChooser(intent,
              searchFragment.w(R.string.add_to_whatsapp)),
          2005);
    } catch (Exception ignored) {
    }
  }

  @Override // qk.a_2
  public final void onDismiss(final View targetView) {
    // Modes 0 to 2, which invoke uses, also fall into the default branch here.
    switch (this.a) {
      case 4: {
        final NewPacksFragment fragment = (NewPacksFragment) this.b;
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) this.c;
        int i = NewPacksFragment.initialFlag;
        sg.i_2.f(fragment, "this$0");
        sg.i_2.f(viewHolder, "$viewHolder");
        // Mode 4 centres the guide on the pack's image list and sets no guide listener, so
        // dismissing it starts nothing further from this code.
        smartdevelop.ir.eram.showcaseviewlib.b_2 build = new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(fragment
            .d0())
            .setTitle(fragment.w(R.string.help_title_veiw_pack))
            .setContentText(fragment.w(R.string.help_text_view_pack))
            .setGravity(pk.b_2.center)
            .setDismissType(pk.a_2.anywhere)
            .setTargetView(viewHolder.itemView
              .findViewById(R.id.sticker_packs_list_item_image_list))
            .setContentTextSize(12)
            .setTitleTextSize(14)
            .build();
        sg.i_2.e(build, "Builder(requireContext()\u2026nal\n\n            .build()");
        fragment.guideView = build;
        build.show();
        return;
      }
      default: {
        final PacksPagingFragment fragment = (PacksPagingFragment) this.b;
        StickerPackViewHolder viewHolder = (StickerPackViewHolder) this.c;
        int i = PacksPagingFragment.REQUEST_CODE;
        sg.i_2.f(fragment, "this$0");
        sg.i_2.f(viewHolder, "$viewHolder");
        // In the default branch, the guide is anchored to the favourite button, and a d_2 listener
        // with mode 4 is attached to react when it is dismissed.
        smartdevelop.ir.eram.showcaseviewlib.b_2 build = new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(fragment
            .d0())
            .setTitle(fragment.w(R.string.help_title_fav))
            .setContentText(fragment.w(R.string.help_text_fav))
            .setGravity(pk.b_2.auto)
            .setDismissType(pk.a_2.anywhere)
            .setTargetView(viewHolder.favoriteButton)
            .setContentTextSize(12)
            .setTitleTextSize(14)
            .setGuideListener(new d_2(4, fragment,
                viewHolder))
            .build();
        sg.i_2.e(build, "Builder(requireContext()\u2026  })\n            .build()");
        fragment.guideView = build;
        build.show();
        return;
      }
    }
  }

  @Override // com.google.android.gms.tasks.Continuation
  public final Object then(Task task) {
    // The mode is ignored; the result of handler.b, called with 0L, the finished task and the
    // captured map, is returned unchanged.
    com.google.firebase.remoteconfig.internal.b_2 handler = (com.google.firebase.remoteconfig.internal.b_2) this.b;
    Map map = (Map) this.c;
    int[] table = com.google.firebase.remoteconfig.internal.b_2.j;
    return handler.b(0L, task, map);
  }
}
