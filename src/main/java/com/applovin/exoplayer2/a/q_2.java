/*
 * One class serves many callback interfaces, and the mode number a chooses the behaviour where a
 * method switches on it. No other state is kept. Among its jobs are reducing database cursors to a
 * long or to one joined byte array, parsing a JSON object with three required string fields,
 * rebuilding objects from a Bundle, picking extractor factories, unwrapping a finished task's
 * result, and supplying components from a registrar container.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.View;

import com.applovin.exoplayer2.ab_2;
import com.applovin.exoplayer2.ax;
import com.applovin.exoplayer2.e.l_2;
import com.applovin.exoplayer2.g_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.impl.sdk.d.e_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;

import ec.w_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

import s7.m_2;

import stickers.lol.frg.PickerActionFragment;
import stickers.lol.frg.StickerDetailsFragment;

public final class q_2
    implements p_2.b_2, g_2.a_2,
    com.applovin.exoplayer2.l.h_2, l_2, e_2.a_2, m_2.a_2, nc.a_2.a_3, Continuation,
    ld.h_2, androidx.activity.result.b_2, qk.a_2,
    ec.e_2 {

  public final int a;

  public q_2(int i) {
    this.a = i;
  }

  @Override // com.applovin.exoplayer2.e.l_2
  public final com.applovin.exoplayer2.e.h_2[] a(Uri uri, Map map) {
    // Both branches make the same call, so every mode gets the same result here.
    switch (this.a) {
      case 4:
        return com.applovin.exoplayer2.e.b0.a(this, uri, map);
      default:
        return com.applovin.exoplayer2.e.b0.a(this, uri, map);
    }
  }

  @Override // com.applovin.exoplayer2.l.h_2
  public final void accept(Object obj) {
    ((com.applovin.exoplayer2.d.g_2.a_2) obj).hH();
  }

  @Override // ld.h_2
  public final Object apply(Object obj) {
    switch (this.a) {
      // Mode 9 returns 0 when the cursor has no rows, so an empty result looks the same as a
      // stored value of 0.
      case 9: {
        Cursor cursor = (Cursor) obj;
        i7.c_2 ignored = m_2.f;
        return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : Long.valueOf(0L);
      }
      case 10: {
        Cursor cursor = (Cursor) obj;
        i7.c_2 ignored = m_2.f;
        // Joins the blobs of all rows into one array.
        ArrayList<byte[]> list = new ArrayList<>();
        // For example, blobs of 3 and 5 bytes give a total of 8, and the second blob is copied
        // starting at offset 3. An empty cursor gives a zero-length array.
        int total = 0;
        while (cursor.moveToNext()) {
          byte[] blob = cursor.getBlob(0);
          list.add(blob);
          total += blob.length;
        }
        byte[] result = new byte[total];
        int offset = 0;
        for (int i = 0; i < list.size(); i++) {
          byte[] part = list.get(i);
          System.arraycopy(part, 0, result, offset, part.length);
          offset += part.length;
        }
        return result;
      }
      default:
        // Every other mode reads column 0 of the current row without moving the cursor, so the
        // caller must have positioned it.
        return ((Cursor) obj).getLong(0);
    }
  }

  @Override // nc.a_2.a_3
  public final Object b(JsonReader reader) throws IOException {
    String str;
    zc.d_2 ignored = nc.a_2.a;
    reader.beginObject();
    String arch = null;
    String libraryName = null;
    String buildId = null;
    while (reader.hasNext()) {
      String nextName = reader.nextName();
      nextName.getClass();
      switch (nextName) {
        case "arch":
          arch = reader.nextString();
          // A present key whose value reads as null fails at once with the field's name, before
          // the missing-field check runs.
          if (arch == null) {
            throw new NullPointerException("Null arch");
          }
          break;
        case "libraryName":
          libraryName = reader.nextString();
          if (libraryName == null) {
            throw new NullPointerException("Null libraryName");
          }
          break;
        case "buildId":
          buildId = reader.nextString();
          if (buildId == null) {
            throw new NullPointerException("Null buildId");
          }
          break;
        default:
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // The names of absent fields are gathered, each with a leading space. For example, an object
    // with only arch yields " libraryName buildId", and the exception names both. The mc.d_2 is
    // built only when all three fields were present.
    StringBuilder sb = new StringBuilder();
    if (arch == null) {
      str = " arch";
    } else {
      str = "";
    }
    String concat = sb.append(str).toString();
    if (libraryName == null) {
      concat = concat.concat(" libraryName");
    }
    if (buildId == null) {
      concat = androidx.activity.result.d_2.a(concat, " buildId");
    }
    if (concat.isEmpty()) {
      return new mc.d_2(arch, libraryName, buildId);
    }
    throw new IllegalStateException("Missing required properties:" + concat);
  }

  @Override // androidx.activity.result.b_2
  public final void c(Object obj) {
    int i = PickerActionFragment.DEFAULT_INDEX;
    eg.g_2 pair = (eg.g_2) obj;
    ((Boolean) pair.a).booleanValue();
    Uri uri = (Uri) pair.b;
  }

  @Override // com.applovin.exoplayer2.e.l_2
  public final com.applovin.exoplayer2.e.h_2[] createExtractors() {
    // Mode 4 takes its extractor array from e.e.d_2 and every other mode from e.i.c_2.
    switch (this.a) {
      case 4:
        return com.applovin.exoplayer2.e.e.d_2.a();
      default:
        return com.applovin.exoplayer2.e.i.c_2.a();
    }
  }

  @Override // com.applovin.exoplayer2.g_2.a_2
  public final g_2 fromBundle(Bundle bundle) {
    // Mode 1 rebuilds an ab_2.e_2, mode 2 an ax, and every other mode goes to h.a.a_2.
    switch (this.a) {
      case 1:
        return ab_2.e_2.a(bundle);
      case 2:
        return ax.b(bundle);
      default:
        return com.applovin.exoplayer2.h.a.a_2.a(bundle);
    }
  }

  @Override // com.applovin.impl.sdk.d.e_2.a_2
  public final Object getUpdatedValue(Object obj) {
    // The mode is ignored; the long is passed to g_2.a and its result returned.
    return com.applovin.impl.sdk.d.g_2.a((Long) obj);
  }

  @Override // com.applovin.exoplayer2.l.p_2.b_2
  public final void invoke(Object obj, com.applovin.exoplayer2.l.m_2 flags) {
    a_2.i0((b_2) obj, flags);
  }

  @Override // qk.a_2
  public final void onDismiss(View view) {
    int i = StickerDetailsFragment.NO_VALUE;
  }

  @Override // com.google.android.gms.tasks.Continuation
  public final Object then(Task task) {
    // On success, the result is cast to yb.b_2 and its b() is wrapped in a completed task.
    // Otherwise, a failed task carries the original task's exception.
    if (task.isSuccessful()) {
      return Tasks.forResult(((yb.b_2) task.getResult()).b());
    }
    return Tasks.forException(task.getException());
  }

  @Override // ec.e_2
  public final Object a(w_2 container) {
    // Mode 0 ignores the container and returns the shared executor held in ExecutorsRegistrar.c,
    // while every other mode builds from the container.
    switch (this.a) {
      case 0:
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
      default:
        return FirebaseSessionsRegistrar.a(container);
    }
  }
}
