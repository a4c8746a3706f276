/*
 * Holds two captured objects and uses them in one of four ways, depending on which callback
 * interface runs: it hands an iterable to an owner, forwards a listener event to a static
 * dispatcher, chains a help guide onto a list item, or finishes a real-time remote-config
 * connection attempt. In that last path, the connection task's result is checked and the HTTP
 * status is read. Only on status 200 does the client start reading the stream. Every exit then
 * disconnects, clears the in-progress flag with i(false), and either records a retry time, reports
 * an error through g, or calls h().
 */
package com.applovin.exoplayer2.a;

import app.ui.adapters.StickerPackViewHolder;

import android.util.Log;
import android.view.View;

import com.applovin.exoplayer2.an;
import com.applovin.exoplayer2.l.m_2;
import com.applovin.exoplayer2.l.p_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;

import stickers.lol.R;
import stickers.lol.frg.PacksFragment;

public final class n0_2
    implements p_2.b_2, t7.b_2.a_2, Continuation, qk.a_2 {

  public final Object a;

  public final Object b;

  /**
   * The constructor does no checks; a wrong type only shows up as a ClassCastException once the
   * callback that casts it runs.
   */
  public n0_2(Object obj, Object obj2) {
    this.a = obj;
    this.b = obj2;
  }

  @Override // t7.b_2.a_2
  public final Object b() {
    // The captured iterable goes to owner.c.o unchanged, and null is returned because the
    // callback's caller expects no value.
    r7.i_2 owner = (r7.i_2) this.a;
    Iterable iterable = (Iterable) this.b;
    owner.c.o(iterable);
    return null;
  }

  @Override // com.applovin.exoplayer2.l.p_2.b_2
  public final void invoke(Object obj, m_2 flags) {
    // The event target arrives as obj, and the captured a and b are prepended to it for the static
    // a_2.N.
    a_2.N((a_2) this.a, (an) this.b, (b_2) obj, flags);
  }

  @Override // qk.a_2
  public final void onDismiss(View targetView) {
    final PacksFragment fragment = (PacksFragment) a;
    StickerPackViewHolder viewHolder = (StickerPackViewHolder) b;
    int i = PacksFragment.REQUEST_CODE;
    sg.i_2.f(fragment, "this$0");
    sg.i_2.f(viewHolder, "$viewHolder");
    // Once the previous guide is dismissed, the next one is anchored to the holder's share button
    // and can be dismissed by a tap anywhere. Its o0_2 listener shows the view-pack guide when
    // this one closes, which continues the chain.
    smartdevelop.ir.eram.showcaseviewlib.b_2 build = new smartdevelop.ir.eram.showcaseviewlib.b_2.f_2(fragment
        .d0())
        .setTitle(fragment.w(R.string.help_title_share))
        .setContentText(fragment.w(R.string.help_text_share))
        .setGravity(pk.b_2.auto)
        .setDismissType(pk.a_2.anywhere)
        .setTargetView(viewHolder.shareButton)
        .setContentTextSize(12)
        .setTitleTextSize(14)
        .setGuideListener(new o0_2(3, fragment,
            viewHolder))
        .build();
    sg.i_2.e(build, "Builder(requireContext()\u2026  })\n            .build()");
    // The guide is stored on the fragment before show(), so the fragment holds the guide that is
    // on screen.
    fragment.guideView = build;
    build.show();
  }

  @Override // com.google.android.gms.tasks.Continuation
  public final Object then(Task task) throws Exception {
    // The task passed in is ignored; all of the work uses the captured connectionTask.
    com.google.firebase.remoteconfig.internal.d_2 client = (com.google.firebase.remoteconfig.internal.d_2) this.a;
    Task connectionTask = (Task) this.b;
    int[] durations = com.google.firebase.remoteconfig.internal.d_2.p;
    client.getClass();
    HttpURLConnection httpURLConnection = null;
    Integer num = null;
    try {
      try {
        // A failed connection task is turned into an IOException, which the inner catch only logs.
        // Control therefore falls through to the normal cleanup with num still null.
        if (!connectionTask.isSuccessful()) {
          Exception exception = connectionTask.getException();
          throw new IOException(exception);
        }
        // i(true) is set before the response is read; both cleanup paths below undo it with
        // i(false).
        client.i(true);
        httpURLConnection = (HttpURLConnection) connectionTask.getResult();
        // If getResponseCode throws an IOException, num stays null, and the cleanup treats that as
        // retryable.
        num = Integer.valueOf(httpURLConnection.getResponseCode());
        if (num.intValue() == 200) {
          // The write to client.c is synchronized on the client, so it cannot interleave with
          // other code that locks the same object.
          synchronized (client) {
            client.c = 8;
          }
          client.o.e(0, com.google.firebase.remoteconfig.internal.c_2.f);
          client.k(httpURLConnection).c();
        }
      } catch (IOException e) {
        Log.d("FirebaseRemoteConfig", "Exception connecting to real-time RC backend. Retrying the connection...", e);
      }
    } catch (Throwable throwable) {
      com.google.firebase.remoteconfig.internal.d_2.b(httpURLConnection);
      client.i(false);
      // For example, a failed connection task leaves num null, which counts as retryable, so the
      // current time is recorded through l and h() is called.
      boolean retryable = num == null || com.google.firebase.remoteconfig.internal.d_2.d(num);
      if (retryable) {
        client.n.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        client.l(new Date(currentTimeMillis));
      }
      if (!retryable && num.intValue() != 200) {
        String str = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status " +
            "code: %d", num);
        // On 403, the formatted message is replaced by whatever f reads from the connection's
        // error stream.
        if (num.intValue() == 403) {
          str = com.google.firebase.remoteconfig.internal.d_2.f(httpURLConnection.getErrorStream());
        }
        client.g(new le.h_2(num.intValue(), str, 0));
      } else {
        client.h();
      }
      throw throwable;
    }
    // A missing or retryable status records the attempt time; other non-200 statuses are reported as errors.
    com.google.firebase.remoteconfig.internal.d_2.b(httpURLConnection);
    client.i(false);
    boolean retryable = num == null || com.google.firebase.remoteconfig.internal.d_2.d(num);
    if (retryable) {
      client.n.getClass();
      long currentTimeMillis = System.currentTimeMillis();
      client.l(new Date(currentTimeMillis));
    }
    if (!retryable && num.intValue() != 200) {
      String str = String.format("Unable to connect to the server. Try again in a few minutes. HTTP " +
          "status code: %d", num);
      if (num.intValue() == 403) {
        str = com.google.firebase.remoteconfig.internal.d_2.f(httpURLConnection.getErrorStream());
      }
      client.g(new le.h_2(num.intValue(), str, 0));
      // Both exits return a task already completed with null; a bad status is reported through
      // client.g rather than by failing the task.
      return Tasks.forResult(null);
    }
    // h() is also reached by a status of 200 that d does not mark retryable.
    client.h();
    return Tasks.forResult(null);
  }
}
