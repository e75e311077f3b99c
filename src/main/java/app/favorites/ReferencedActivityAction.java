/*
 * Completion callback that hides the soft keyboard in the activity the adapter refers to. It does
 * nothing when there is no reference or its activity has been cleared.
 */
package app.favorites;

import androidx.appcompat.app.AppCompatActivity;

import java.lang.ref.Reference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import app.util.KeyboardUtils;

public final class ReferencedActivityAction extends Lambda implements Function0 {
   public final FrequentContactsAdapter adapter;

   @Override
   public final Object invoke() {
      // Both the reference and its target are checked for null, so a cleared activity reference
      // results in no call to KeyboardUtils.
      Reference activityRef = this.adapter.activityRef;
      if (activityRef != null) {
         AppCompatActivity activity = (AppCompatActivity) activityRef.get();
         if (activity != null) {
            KeyboardUtils.hideKeyboard(activity);
         }
      }

      return Unit.INSTANCE;
   }

   public ReferencedActivityAction(FrequentContactsAdapter adapter) {
      super(0);
      this.adapter = adapter;
   }
}
