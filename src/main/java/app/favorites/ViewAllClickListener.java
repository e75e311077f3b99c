/*
 * Publishes a Unit signal to the host adapter's selectionSubject on each click, so that subject's
 * subscribers respond to the tap.
 */
package app.favorites;

import android.view.View;

import kotlin.Unit;
import listeners.BaseClickListener;

public final class ViewAllClickListener extends BaseClickListener {
   public final FavoriteItemAdapter host;

   @Override
   public final void onClick(View v) {
      this.host.selectionSubject.onNext(Unit.INSTANCE);
   }

   public ViewAllClickListener(FavoriteItemAdapter host) {
      super();
      this.host = host;
   }
}
