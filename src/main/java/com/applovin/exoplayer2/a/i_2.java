/*
 * Pairs a selector with two untyped references to serve as a listener forwarder, an
 * activity-created hook for the ad-unit detail screen, an ad-closed handler that opens the
 * add-sticker-pack chooser from the favourites fragment, and a Task continuation. Only invoke and
 * then read the selector; the other two methods ignore it and simply cast b and c.
 */
package com.applovin.exoplayer2.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.applovin.exoplayer2.ac_2;
import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import app.sticker.StickerPrefs;

import sf.l0_2;

import stickers.lol.R;
import stickers.lol.data.StickerPack;
import stickers.lol.frg.FavPacksFragment;

import vd.w_2;

public final class i_2 implements p_2.a_2, com.applovin.impl.sdk.utils.b_2.a_2, Continuation, uk.a_2 {
   public final int a;
   public final Object b;
   public final Object c;

   public i_2(int id, Object first, Object second) {
      this.a = id;
      this.b = first;
      this.c = second;
   }

   @Override
   public final void invoke(Object listener) {
      int id = this.a;
      Object second = this.c;
      Object first = this.b;
      switch(id) {
      // Selector 0 treats c as an ac_2; any other value treats it as an e_2.
      case 0:
         a_2.W((b_2.a_2)first, (ac_2)second, (b_2)listener);
         break;
      default:
         a_2.S((b_2.a_2)first, (e_2)second, (b_2)listener);
      }

   }

   @Override
   public final void onActivityCreated(Activity activity) {
      com.applovin.impl.mediation.debugger.ui.a.d_2.c((com.applovin.impl.mediation.debugger.b.a.a_2)this.b, (com.applovin.impl.sdk.n_2)this.c, (MaxDebuggerAdUnitDetailActivity)activity);
   }

   @Override
   public final void onAdClosed() {
      FavPacksFragment fragment = (FavPacksFragment)this.b;
      StickerPack pack = (StickerPack)this.c;

      try {
         Context context = fragment.n();
         // A null context only skips recording the notification time; the chooser is still
         // attempted.
         if(context != null) {
            StickerPrefs.setWaNotificationTime(context);
         }

         // Ask WhatsApp to add the sticker pack.
         Intent intent = new Intent();
         intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
         intent.putExtra("sticker_pack_id", pack.getIdentifier());
         intent.putExtra("sticker_pack_authority", "stickers.lol.stickercontentprovider");
         intent.putExtra("sticker_pack_name", pack.getName());
         fragment.startActivityForResult(Intent.createChooser(intent, fragment.w(R.string.add_to_whatsapp)), 2005);
      } catch (Exception e) {
         // Failures are dropped so the ad-closed callback returns normally.
         ;
      }
   }

   @Override
   public final Object then(Task task) {
      switch(this.a) {
      // If the prior task failed, getResult throws and the continuation fails with it. On success,
      // U is applied to the l0_2 result with c and owner.c, and the value is wrapped in an
      // already-completed task.
      case 3:
         kd.s_2 owner = (kd.s_2)this.b;
         sf.q0_2 argument = (sf.q0_2)this.c;
         owner.getClass();
         return Tasks.forResult(((l0_2)task.getResult()).U(argument, owner.c));
      default:
         w_2 cache = (w_2)this.b;
         String key = (String)this.c;
         // Any other selector removes the key from cache.b under the cache's lock and returns the
         // same task. The caller therefore sees the original outcome, and the entry is cleared
         // whether the task succeeded or failed.
         synchronized(cache) {
            cache.b.remove(key);
         }

         return task;
      }
   }
}
