/*
 * Serves two uses with the same two fields: a(View) moves a SideSheetBehavior to the state stored
 * in a, and invoke forwards b and a to a_2.T. The type of b therefore depends on the use: it must
 * be a SideSheetBehavior for a() and a b_2.a_2 for invoke.
 */
package com.applovin.exoplayer2.a;

import android.view.View;
import android.view.ViewParent;

import androidx.appcompat.widget.g2;

import com.applovin.exoplayer2.l.p_2;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

import r0.a0_2;

import s0.k_2;

public final class f_2 implements p_2.a_2, k_2 {
   public final Object b;
   public final int a;

   public f_2(Object target, int value) {
      this.b = target;
      this.a = value;
   }

   @Override
   public final boolean a(View view) {
      SideSheetBehavior behavior = (SideSheetBehavior)this.b;
      behavior.getClass();
      int state = this.a;
      // Dragging and settling may not be requested from outside.
      if(state != 1 && state != 2) {
         // With a live sheet view, the state change runs through ab.d_2. When there is no view
         // yet, or the reference was cleared, the behavior's s is called directly.
         Reference viewRef = behavior.n;
         if(viewRef != null && viewRef.get() != null) {
            View sheet = (View)behavior.n.get();
            ab.d_2 settleTask = new ab.d_2(behavior, state);
            ViewParent parent = sheet.getParent();
            boolean layoutRequested = false;
            if(parent != null) {
               layoutRequested = parent.isLayoutRequested();
            }

            // If the parent has a pending layout and the sheet passes a0_2.g_2.b, the settle is
            // posted to run later. Otherwise it runs at once. Either way the method returns true.
            if(layoutRequested) {
               WeakHashMap<View, r0.j0_2> viewMap = a0_2.a;
               if(a0_2.g_2.b(sheet)) {
                  sheet.post(settleTask);
                  return true;
               }
            }

            settleTask.run();
         } else {
            behavior.s(state);
         }

         return true;
      } else {
         String stateName;
         if(state == 1) {
            stateName = "DRAGGING";
         } else {
            stateName = "SETTLING";
         }

         // For example, state 2 produces the message "STATE_SETTLING should not be set
         // externally."
         throw new IllegalArgumentException(g2.e(new StringBuilder("STATE_"), stateName, " should not be set externally."));
      }
   }

   @Override
   public final void invoke(Object listener) {
      a_2.T((b_2.a_2)this.b, this.a, (b_2)listener);
   }
}
