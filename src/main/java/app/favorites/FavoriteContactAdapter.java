/*
 * Fills favorite-contact rows that FavoriteContactInflater creates. Each row shows a photo avatar
 * if the contact has a photo URI, plus a letter badge tinted from prefs and the display name.
 * Every row gets a ContactClickListener that feeds the one clickSubject owned by this adapter, so
 * a single subscription sees taps from all rows.
 */
package app.favorites;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import com.basic.common.widget.LsTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.BaseBindingAdapter;
import binding.ItemContactFavoriteBinding;
import com.bumptech.glide.Glide;
import contacts.Contact;
import photo.ContactInfo;
import app.settings.LocaleSettings;

public final class FavoriteContactAdapter extends BaseBindingAdapter {
   public final Context context;
   public final LocaleSettings prefs;
   public final PublishSubject clickSubject;

   public FavoriteContactAdapter(Context context, LocaleSettings prefs) {
      super(FavoriteContactInflater.INSTANCE);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(prefs, "prefs");
      this.context = context;
      this.prefs = prefs;
      // The subject is created once per adapter and survives rebinds. Each row's listener
      // publishes into this same instance.
      this.clickSubject = PublishSubject.create();
   }

   @Override
   public final void bindItem(Object value, ViewBinding binding, int position) {
      Contact item = (Contact) value;
      ItemContactFavoriteBinding viewBinding = (ItemContactFavoriteBinding) binding;
      Intrinsics.checkNotNullParameter(viewBinding, "binding");
      ContactInfo photo = item.photo;
      String photoUri = photo.photoUri;
      CircleImageView avatar = viewBinding.avatar;
      // With a null URI no Glide load starts, and the avatar is set to GONE just below instead.
      if (photoUri != null) {
         Glide.with(this.context).load(photoUri).dontAnimate().into(avatar);
      }

      Intrinsics.checkNotNullExpressionValue(avatar, "binding.avatar");
      // Visibility is recomputed on every bind, so a row reused for a contact without a photo
      // hides the avatar again.
      avatar.setVisibility(photo.photoUri != null ? View.VISIBLE : View.GONE);
      String letter = item.sectionLetter();
      LsTextView textLetter = viewBinding.textLetter;
      textLetter.setText(letter);
      // The badge colour comes from prefs, looked up by display name; the letter itself comes from
      // the contact's sectionLetter.
      textLetter.setBackgroundTintList(ColorStateList.valueOf(this.prefs.colorFor(item.displayName())));
      viewBinding.textDisplay.setText(item.displayName());
      // A new listener is built on every bind so that it captures the contact now bound to this
      // row, not one from an earlier bind.
      ContactClickListener listener = new ContactClickListener(this, item);
      viewBinding.rootLayout.setOnTouchListener(listener);
   }
}
