/*
 * Holds three untyped references and reuses them for three callbacks. b() stores an item under a
 * key through owner.d and then reports the key to owner.a with 1. invoke forwards the references
 * to a_2.O, and onClick passes them, together with the clicked item and cell, to c_2.d.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.ad_2;
import com.applovin.exoplayer2.l.p_2;

public final class h_2 implements p_2.a_2, com.applovin.impl.mediation.debugger.ui.d.d_2.a_2, t7.b_2.a_2 {
   public final Object a;
   public final Object b;
   public final Object c;

   public h_2(Object first, Object second, Object third) {
      this.a = first;
      this.b = second;
      this.c = third;
   }

   @Override
   public Object b() {
      q7.a_2 owner = (q7.a_2)this.a;
      l7.s_2 key = (l7.s_2)this.b;
      l7.n_2 item = (l7.n_2)this.c;
      // Q0 runs before a.a, so the key is reported only after the store call returns without
      // throwing.
      owner.d.Q0(key, item);
      owner.a.a(key, 1);
      return null;
   }

   @Override
   public void invoke(Object listener) {
      a_2.O((b_2.a_2)this.a, (ad_2)this.b, (com.applovin.exoplayer2.j.h_2)this.c, (b_2)listener);
   }

   @Override
   public void onClick(com.applovin.impl.mediation.debugger.ui.d.a_2 item, com.applovin.impl.mediation.debugger.ui.d.c_2 cell) {
      com.applovin.impl.mediation.debugger.ui.a.c_2.d((com.applovin.impl.mediation.debugger.ui.a.c_2)this.a, (com.applovin.impl.sdk.n_2)this.b, (com.applovin.impl.mediation.debugger.b.a.a_2)this.c, item, cell);
   }
}
