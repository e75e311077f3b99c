/*
 * Shows contacts as list rows and reports taps from them. The base adapter inflates each row
 * through BindingInflater, createHolder wires the row's two tap targets, and bindItem fills
 * avatar, tinted letter badge, section letter and name. Row taps go through ClickHandler to the
 * clicks subject or the navigator. Touches on the new-contacts view go through
 * ContactItemClickListener to clickEvents, which the fragment subscribes to. The section-letter
 * logic reads the previous item, so the item list must be sorted by section letter for the headers
 * to group correctly.
 */
package app.contacts;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.basic.common.widget.LsTextView;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import photo.ContactInfo;
import binding.ItemContactBinding;
import contacts.Contact;
import app.di.CallActions;
import app.settings.LocaleSettings;
import app.ui.BaseBindingAdapter;
import app.ui.BindingViewHolder;

public final class ContactAdapter extends BaseBindingAdapter {
    public final Context context;
    /**
     * Read on every bind, so a change shows only on rows bound after it; the fragment sets it to
     * false before attaching the adapter.
     */
    public boolean backVisible;
    public final LocaleSettings prefs;
    public final CallActions navigator;
    /**
     * Emits Unit for each tap on a row's new-contacts view; ContactsFragment turns each emission
     * into the insert-contact action.
     */
    public final PublishSubject clickEvents;
    /** Taps on a contact row, for a host that calls instead of opening the contact. */
    public final PublishSubject<Contact> clicks = PublishSubject.create();

    /**
     * Only context and prefs are null-checked here; navigator is first used when a row is tapped
     * with no clicks subscriber.
     */
    public ContactAdapter(Context context, LocaleSettings prefs, CallActions navigator) {
        super(BindingInflater.INSTANCE);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(prefs, "prefs");
        this.context = context;
        this.prefs = prefs;
        this.navigator = navigator;
        this.clickEvents = PublishSubject.create();
    }

    @Override
    public final void bindItem(Object value, ViewBinding bindingHolder, int position) {
        Contact item = (Contact) value;
        ItemContactBinding binding = (ItemContactBinding) bindingHolder;
        Intrinsics.checkNotNullParameter(binding, "binding");

        ContactInfo photo = item.photo;
        View back = binding.back;
        Intrinsics.checkNotNullExpressionValue(back, "binding.back");
        boolean backVisible = this.backVisible;
        // GONE removes the back view from the layout, so it takes no space on hidden rows.
        back.setVisibility(backVisible ? View.VISIBLE : View.GONE);

        View viewHeader = binding.viewHeader;
        Intrinsics.checkNotNullExpressionValue(viewHeader, "binding.viewHeader");
        // The header view belongs to the first row only, so it scrolls with the list and does not
        // stay on screen.
        viewHeader.setVisibility(position == 0 ? View.VISIBLE : View.GONE);

        String photoUri = photo.photoUri;
        CircleImageView circleImageView = binding.avatar;

        // Glide loads only when a URI exists; with no URI the avatar is hidden below and the
        // letter badge is left to stand in.
        if (photoUri != null) {
            Glide.with(context).load(photoUri).dontAnimate().into(circleImageView);
        }
        Intrinsics.checkNotNullExpressionValue(circleImageView, "binding.avatar");
        circleImageView.setVisibility(photo.photoUri != null ? View.VISIBLE : View.GONE);

        LsTextView letterView = binding.textLetter;
        letterView.setText(item.sectionLetter());
        String displayName = item.displayName();
        // The badge tint comes from prefs.colorFor applied to the display name, so equal names get
        // the same tint as long as colorFor returns the same value for the same name.
        letterView.setBackgroundTintList(ColorStateList.valueOf(prefs.colorFor(displayName)));

        LsTextView alphabetView = binding.textAlphabet;
        // Example: with "Alex" at position 0 and "Anna" at 1, both share a letter, so row 1's
        // letter is hidden; INVISIBLE keeps its width, so the names stay aligned.
        alphabetView.setText(item.sectionLetter());
        // The letter header is hidden when the previous contact starts with the same letter.
        alphabetView.setVisibility((position != 0 && Intrinsics.areEqual(((Contact) getItem(position - 1)).sectionLetter(), item.sectionLetter())) ? View.INVISIBLE : View.VISIBLE);

        binding.textDisplay.setText(item.displayName());
    }

    @Override
    public final BindingViewHolder createHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The holder passed to ClickHandler is the same object the RecyclerView binds, so the
        // click can later ask it for its current position.
        BindingViewHolder viewHolder = new BindingViewHolder<>(parent, ContactBindingInflater.INSTANCE);
        ItemContactBinding itemContactBinding = (ItemContactBinding) viewHolder.binding;
        View clickView = itemContactBinding.viewClicks;
        clickView.setOnClickListener(new ClickHandler(this, 0, viewHolder));

        View textList = itemContactBinding.viewNewContacts;
        ContactItemClickListener listener = new ContactItemClickListener(this);
        // The listener is registered as a touch listener, so BaseClickListener decides which touch
        // events count as a click.
        textList.setOnTouchListener(listener);

        return viewHolder;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return createHolder(parent);
    }

    /**
     * Handed to the base adapter's constructor as its inflate function; it does the same work as
     * ContactBindingInflater.
     */
    public static final class BindingInflater extends FunctionReferenceImpl implements Function3 {
        public static final BindingInflater INSTANCE = new BindingInflater();

        public BindingInflater() {
            super(3, ItemContactBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lcall/color/flash/phone/callerscreen/flashlight/launcher/databinding/ItemContactBinding;", 0);
        }

        @Override
        public final Object invoke(Object inflaterArg, Object parentArg, Object attachArg) {
            LayoutInflater inflater = (LayoutInflater) inflaterArg;
            ViewGroup parent = (ViewGroup) parentArg;
            // Unboxing throws a NullPointerException if the flag is passed as null.
            boolean attachToParent = ((Boolean) attachArg).booleanValue();
            // Only the inflater is checked; a null parent is passed on to
            // ItemContactBinding.inflate unchanged.
            Intrinsics.checkNotNullParameter(inflater, "p0");
            return ItemContactBinding.inflate(inflater, parent, attachToParent);
        }
    }
}
