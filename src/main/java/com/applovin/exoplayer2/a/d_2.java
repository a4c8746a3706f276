/*
 * Bundles an int selector and two untyped references so one instance can serve as any of four
 * callback methods. Each method casts b and c to the types it needs, so the constructor arguments
 * must match the interface the instance is handed to. invoke picks a forwarder by the selector,
 * b() reads a value through the owner's c field, onAdClosed opens the add-sticker-pack chooser
 * after an ad closes, and onDismiss chains a second showcase guide onto the share button.
 */
package com.applovin.exoplayer2.a;

import app.ui.adapters.StickerPackViewHolder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.l.p_2;

import app.sticker.StickerPrefs;

import stickers.lol.R;
import stickers.lol.data.StickerPack;
import stickers.lol.frg.NewPacksFragment;
import stickers.lol.frg.PacksPagingFragment;

public final class d_2 implements p_2.a_2, t7.b_2.a_2, uk.a_2, qk.a_2 {
   /**
    * Only invoke reads this selector: 0 routes to a_2.U, and any other value routes to a_2.k.
    */
   public final int a;
   public final Object b;
   public final Object c;

   public d_2(int id, Object first, Object second) {
      this.a = id;
      this.b = first;
      this.c = second;
   }

   @Override
   public final Object b() {
      r7.i_2 owner = (r7.i_2)this.b;
      l7.s_2 key = (l7.s_2)this.c;
      return owner.c.S(key);
   }

   @Override
   public final void invoke(Object listener) {
      int id = this.a;
      Object second = this.c;
      Object first = this.b;
      switch(id) {
      case 0:
         // Case 0 treats c as an Exception, so building with selector 0 and a non-Exception c
         // fails here with ClassCastException.
         a_2.U((b_2.a_2)first, (Exception)second, (b_2)listener);
         break;
      default:
         a_2.k((b_2.a_2)first, (am)second, (b_2)listener);
      }

   }

   @Override
   public final void onAdClosed() {
      NewPacksFragment fragment = (NewPacksFragment)this.b;
      StickerPack pack = (StickerPack)this.c;

      // Any exception thrown while recording the time or starting the chooser is caught and
      // dropped, so the ad-closed callback always returns normally.
      try {
         Context context = fragment.n();
         // A null context only skips recording the time; the chooser is still attempted.
         if(context != null) {
            StickerPrefs.setWaNotificationTime(context);
         }

         // Ask WhatsApp to add the sticker pack.
         Intent intent = new Intent();
         intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
         intent.putExtra("sticker_pack_id", pack.getIdentifier());
         intent.putExtra("sticker_pack_authority", "stickers.lol.stickercontentprovider");
         intent.putExtra("sticker_pack_name", pack.getName());
         // The chooser's result comes back to the fragment with request code 2005.
         fragment.startActivityForResult(Intent.createChooser(intent, fragment.w(R.string.add_to_whatsapp)), 2005);
      } catch (Exception e) {
         return;
      }
   }

   @Override
   public final void onDismiss(View view) {
      PacksPagingFragment fragment = (PacksPagingFragment)this.b;
      StickerPackViewHolder viewHolder = (StickerPackViewHolder)this.c;
      int defaultCode = PacksPagingFragment.defaultCode;
      sg.i_2.f(fragment, "this$0");
      sg.i_2.f(viewHolder, "$viewHolder");
      // The guide is anchored to the holder's shareView. Its listener is a j0_2 with selector 3
      // holding the same fragment and holder, and that listener's onDismiss shows the next guide
      // on the pack's image list.
      smartdevelop.ir.eram.showcaseviewlib.b_2 guide = (new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(fragment.d0())).setTitle(fragment.w(R.string.help_title_share)).setContentText(fragment.w(R.string.help_text_share)).setGravity(pk.b_2.auto).setDismissType(pk.a_2.anywhere).setTargetView(viewHolder.shareView).setContentTextSize(12).setTitleTextSize(14).setGuideListener(new j0_2(3, fragment, viewHolder)).build();
      sg.i_2.e(guide, "Builder(requireContext()\u2026  })\n            .build()");
      // The guide is stored before show() so the fragment holds the guide that is on screen.
      fragment.guideView = guide;
      guide.show();
   }
}
