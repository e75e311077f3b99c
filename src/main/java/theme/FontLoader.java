/*
 * Requests one bundled font asynchronously at construction. On success it stores the typeface and
 * hands it to each queued callback before emptying the queue; on failure it only logs the reason
 * code.
 */
package theme;

import android.content.Context;
import android.graphics.Typeface;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;

import d0.d_2;

import java.util.ArrayList;
import java.util.Iterator;

import jh.l_2;

import kh.j_2;

import zg.t_2;

public final class FontLoader {
   public Typeface typeface;
   public final ArrayList<l_2<Typeface, t_2>> pendingCallbacks;

   public FontLoader(Context context) {
      j_2.f(context, "context");
      this.pendingCallbacks = new ArrayList();
      d_2.b(context, R.font.poppins_semi_bold, new d_2.e_2() {
         @Override
         public void c(int reason) {
            wi.a_2.b(com.applovin.impl.mediation.b.b.d_2.a("Font retrieval failed: ", reason));
         }

         @Override
         public void d(Typeface typeface) {
            j_2.f(typeface, "typeface");
            // The typeface is stored before the queue is drained so that callbacks and later
            // readers see the same instance, and the queue is cleared afterwards so no callback
            // runs twice.
            FontLoader.this.typeface = typeface;
            Iterator iterator = FontLoader.this.pendingCallbacks.iterator();

            while(iterator.hasNext()) {
               l_2 callback = (l_2)iterator.next();
               Typeface loaded = FontLoader.this.typeface;
               if (loaded != null) {
                  callback.invoke(loaded);
               }
            }

            FontLoader.this.pendingCallbacks.clear();
         }
      });
   }
}
