/*
 * Publishes the captured contact to the adapter's clickSubject on click. Each bound row gets its
 * own instance, so the contact sent is the one shown in that row.
 */
package app.favorites;

import android.view.View;

import contacts.Contact;
import listeners.BaseClickListener;

public final class ContactClickListener extends BaseClickListener {
   public final FavoriteContactAdapter adapter;
   public final Contact contact;

   @Override
   public final void onClick(View v) {
      this.adapter.clickSubject.onNext(this.contact);
   }

   public ContactClickListener(FavoriteContactAdapter adapter, Contact contact) {
      super();
      this.adapter = adapter;
      this.contact = contact;
   }
}
