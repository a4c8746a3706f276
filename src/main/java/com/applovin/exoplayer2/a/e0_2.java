/*
 * Wraps one target object and an int selector so a single class can serve as several callbacks: a
 * provider hand-off under the proxy's lock, a cursor walk that reports rows as dropped at max
 * retries, a listener forwarder, ad-closed handlers that launch coroutines, guide-dismiss
 * handlers, and a Task continuation that copies the outcome into a TaskCompletionSource. Each
 * method casts b to the type it needs, so the instance must be built with the target that matches
 * the callback it is registered for. Only onAdClosed and onDismiss read the selector; the other
 * methods ignore it.
 */
package com.applovin.exoplayer2.a;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.util.concurrent.ExecutorService;

import app.sticker.StickerPrefs;

import kc.t0_2;

import s7.m_2;

import sf.w_2;

import stickers.lol.R;
import stickers.lol.frg.AddToWhatsAppFragment;
import stickers.lol.frg.CatsFragment;
import stickers.lol.frg.SearchByEmotionsFragment;
import stickers.lol.frg.StickerDetailsFragment;

import u0.TabConfigurator;

import wk.CatsBinding;

import yg.l_2;

import stickers.lol.async.AddToWhatsAppSetupJob;
import stickers.lol.async.ObserveStartedCoroutine;

public final class e0_2 implements p_2.a_2, m_2.a_2, jc.b_2, Continuation, uk.a_2, qk.a_2, CropImageView.h_2 {
   public final int a;
   public final Object b;

   /**
    * The argument order here is target first and selector second, unlike the sibling classes.
    */
   public e0_2(Object target, int id) {
      this.a = id;
      this.b = target;
   }

   @Override
   public final void a(jc.a_2 provider) {
      gc.a_2 proxy = (gc.a_2)this.b;
      // Locking the proxy keeps the check of b, the add to c and the call to b.a together for all
      // threads that synchronize on the same proxy.
      synchronized(proxy) {
         // The provider is also recorded in c only while b is still a jc.c_2. In every case it is
         // passed to b.a.
         if(proxy.b instanceof jc.c_2) {
            proxy.c.add(provider);
         }

         proxy.b.a(provider);
         return;
      }
   }

   @Override
   public final Object apply(Object result) {
      m_2 store = (m_2)this.b;
      Cursor cursor = (Cursor)result;
      i7.c_2 defaultValue = m_2.f;
      // getClass() throws NullPointerException if store is null, before any row is read.
      store.getClass();

      // Every row is reported as dropped after reaching the retry limit.
      while(cursor.moveToNext()) {
          // Column 0 is read as the int id and column 1 as the name passed to l. For every row to
          // be visited, the cursor must be positioned before its first row on entry.
          int id = cursor.getInt(0);
          String name = cursor.getString(1);
          store.l(id, o7.c_2.a_2.MAX_RETRIES_REACHED, name);
      }

      return null;
   }

   @Override
   public final void invoke(Object listener) {
      a_2.q((b_2.a_2)this.b, (b_2)listener);
   }

   @Override
   public final void onAdClosed() {
      int id = this.a;
      Object target = this.b;
      switch(id) {
      // Selector 4 starts the setup job in the fragment's own scope. Every other selector starts
      // the observe coroutine in the scope returned by w_2.F.
      case 4:
         AddToWhatsAppFragment addFragment = (AddToWhatsAppFragment)target;
         int defaultCode = AddToWhatsAppFragment.defaultCode;
         sg.i_2.f(addFragment, "this$0");
         AddToWhatsAppSetupJob job = new AddToWhatsAppSetupJob(addFragment, null);
         bf.b_2.D(addFragment.scope, null, 0, job, 3);
         break;
      default:
         StickerDetailsFragment detailsFragment = (StickerDetailsFragment)target;
         bf.b_2.D(w_2.F(detailsFragment), null, 0, new ObserveStartedCoroutine(detailsFragment, null), 3);
      }

   }

   @Override
   public final void onDismiss(View view) {
      int id = this.a;
      Object target = this.b;
      switch(id) {
      // Selector 5 chains the next showcase guide onto the my-packs view. Any other selector
      // records that the emotions hint was shown.
      case 5:
         CatsFragment catsFragment = (CatsFragment)target;
         int initialIndex = CatsFragment.initialIndex;
         sg.i_2.f(catsFragment, "this$0");
         smartdevelop.ir.eram.showcaseviewlib.b_2.f_2 builder = (new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(catsFragment.d0())).setTitle(catsFragment.w(R.string.help_title_my_packs)).setContentText(catsFragment.w(R.string.help_text_my_packs)).setGravity(pk.b_2.auto).setDismissType(pk.a_2.anywhere);
         CatsBinding binding = catsFragment.binding;
         sg.i_2.c(binding);
         // The binding must still be set when the guide is dismissed, because its myPacksView is
         // the target of the next guide.
         smartdevelop.ir.eram.showcaseviewlib.b_2 guide = builder.setTargetView(binding.myPacksView).setContentTextSize(12).setTitleTextSize(14).setGuideListener(new TabConfigurator(catsFragment)).build();
         sg.i_2.e(guide, "Builder(requireContext()\u2026   }\n            .build()");
         catsFragment.guideView = guide;
         guide.show();
         break;
      default:
         SearchByEmotionsFragment emotionsFragment = (SearchByEmotionsFragment)target;
         int defaultIndex = SearchByEmotionsFragment.DEFAULT_INDEX;
         sg.i_2.f(emotionsFragment, "this$0");
         Context context = emotionsFragment.n();
         // Without a context the flag is not written.
         if(context != null) {
            l_2<Object>[] delegates = StickerPrefs.delegates;

            // An exception while writing the flag is swallowed, and the callback simply returns.
            try {
               y1.a_2.a(context).edit().putBoolean("vIsEmotionsShown", true).apply();
            } catch (Exception e) {
               return;
            }
         }
      }

   }

   @Override
   public final Object then(Task task) {
      TaskCompletionSource source = (TaskCompletionSource)this.b;
      ExecutorService executor = t0_2.a;
      // On success the result is forwarded, and on failure the exception is forwarded. A task that
      // neither succeeded nor has an exception, such as a cancelled one, leaves the source
      // untouched. The trySet calls do not throw if the source is already complete.
      if(task.isSuccessful()) {
         source.trySetResult(task.getResult());
      } else if(task.getException() != null) {
         source.trySetException(task.getException());
      }

      return null;
   }
}
