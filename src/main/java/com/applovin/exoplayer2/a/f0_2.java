/*
 * Carries a source, a j_2, an m_2 and a selector. invoke forwards the three values and the
 * listener to a_2.K when the selector is 0, and to a_2.M otherwise.
 */
package com.applovin.exoplayer2.a;

import com.applovin.exoplayer2.h.j_2;
import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.l.p_2;

public final class f0_2 implements p_2.a_2 {
   public final int a;
   public final b_2.a_2 b;
   public final j_2 c;
   public final m_2 d;

   public f0_2(b_2.a_2 source, j_2 info, m_2 data, int id) {
      this.a = id;
      this.b = source;
      this.c = info;
      this.d = data;
   }

   @Override
   public final void invoke(Object listener) {
      int id = this.a;
      j_2 info = this.c;
      b_2.a_2 source = this.b;
      m_2 data = this.d;
      switch(id) {
      case 0:
         a_2.K(source, info, data, (b_2)listener);
         break;
      default:
         a_2.M(source, info, data, (b_2)listener);
      }

   }
}
