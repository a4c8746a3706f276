/*
 * Pairs a target with an int. apply reads the blob in column 0 of the cursor's current row and
 * hands it, together with the int, to store.k. invoke passes the int to a_2.n.
 */
package com.applovin.exoplayer2.a;

import android.database.Cursor;

import com.applovin.exoplayer2.l.p_2;

import gd.z0_2;

public final class q0_2
    implements p_2.a_2, ld.h_2 {

  public final Object b;

  public final int a;

  public q0_2(Object target, int i) {
    this.b = target;
    this.a = i;
  }

  @Override // ld.h_2
  public final Object apply(Object obj) {
    z0_2 store = (z0_2) this.b;
    int i = this.a;
    // The cursor is not moved, so the caller has to position it on a row first.
    byte[] blob = ((Cursor) obj).getBlob(0);
    store.getClass();
    return store.k(i, blob);
  }

  @Override // com.applovin.exoplayer2.l.p_2.a_2
  public final void invoke(Object obj) {
    a_2.n((b_2.a_2) this.b, this.a, (b_2) obj);
  }
}
