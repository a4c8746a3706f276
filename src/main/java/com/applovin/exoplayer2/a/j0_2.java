/*
 * Pairs a selector with two untyped references to serve as a value lookup, a listener forwarder,
 * an ad-closed handler for the sticker details screen, and the second step of the pack-list
 * showcase guides. d_2 builds it with selector 3 as the listener of the share-button guide, so
 * dismissing that guide shows this one on the pack's image list. Which field holds what varies by
 * method: onAdClosed expects the pack in b and the fragment in c, while onDismiss expects the
 * fragment in b.
 */
package com.applovin.exoplayer2.a;

import app.ui.adapters.StickerPackViewHolder;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.applovin.exoplayer2.ak_2;
import com.applovin.exoplayer2.l.p_2;

import stickers.lol.R;
import stickers.lol.data.StickerPack;
import stickers.lol.frg.PacksPagingFragment;
import stickers.lol.frg.StickerDetailsFragment;

public final class j0_2 implements p_2.a_2, t7.b_2.a_2, qk.a_2, uk.a_2 {
   public final int a;
   public final Object b;
   public final Object c;

   public j0_2(int id, Object first, Object second) {
      this.a = id;
      this.b = first;
      this.c = second;
   }

   @Override
   public final Object b() {
      r7.i_2 owner = (r7.i_2)this.b;
      l7.s_2 key = (l7.s_2)this.c;
      // This has the same shape as d_2.b(), but it calls y0 on owner.c instead of S.
      return owner.c.y0(key);
   }

   @Override
   public final void invoke(Object listener) {
      int id = this.a;
      Object second = this.c;
      Object first = this.b;
      switch(id) {
      case 0:
         // Selector 0 treats c as an ak_2; any other value treats it as an Exception.
         a_2.g0((b_2.a_2)first, (ak_2)second, (b_2)listener);
         break;
      default:
         a_2.y((b_2.a_2)first, (Exception)second, (b_2)listener);
      }

   }

   @Override
   public final void onAdClosed() {
      StickerPack pack = (StickerPack)this.b;
      StickerDetailsFragment fragment = (StickerDetailsFragment)this.c;

      // Unlike the list fragments, this handler records no notification time. Any failure to start
      // the chooser is dropped.
      try {
         // Ask WhatsApp to add the sticker pack.
         Intent intent = new Intent();
         intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
         intent.putExtra("sticker_pack_id", pack.getIdentifier());
         intent.putExtra("sticker_pack_authority", "stickers.lol.stickercontentprovider");
         intent.putExtra("sticker_pack_name", pack.getName());
         fragment.startActivityForResult(Intent.createChooser(intent, fragment.w(R.string.add_to_whatsapp)), 2005);
      } catch (Exception e) {
         ;
      }
   }

   @Override
   public final void onDismiss(View view) {
      PacksPagingFragment fragment = (PacksPagingFragment)this.b;
      RecyclerView.c0_2 viewHolder = (StickerPackViewHolder)this.c;
      int defaultCode = PacksPagingFragment.defaultCode;
      sg.i_2.f(fragment, "this$0");
      sg.i_2.f(viewHolder, "$viewHolder");
      // The guide is centered and anchored to the child with id
      // sticker_packs_list_item_image_list. No guide listener is set on this builder.
      smartdevelop.ir.eram.showcaseviewlib.b_2 guide = (new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(fragment.d0())).setTitle(fragment.w(R.string.help_title_veiw_pack)).setContentText(fragment.w(R.string.help_text_view_pack)).setGravity(pk.b_2.center).setDismissType(pk.a_2.anywhere).setTargetView(viewHolder.itemView.findViewById(R.id.sticker_packs_list_item_image_list)).setContentTextSize(12).setTitleTextSize(14).build();
      sg.i_2.e(guide, "Builder(requireContext()\u2026nal\n\n            .build()");
      // This replaces the share guide that d_2 stored, so guideView refers to the guide currently
      // shown.
      fragment.guideView = guide;
      guide.show();
   }
}
