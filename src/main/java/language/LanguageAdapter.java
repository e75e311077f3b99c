/*
 * RecyclerView adapter over every Language value, in enum order, using ItemLanguageInflater for
 * its rows. The constructor preselects the language whose code equals the stored preference;
 * bindItem styles each row as selected or not by comparing it with selectedLanguage. Row taps are
 * pushed onto clickEvent; LanguageSelectAction listens there, moves selectedLanguage and refreshes
 * the two affected rows, and LanguageClickHandler later saves the chosen code.
 */
package language;

import app.views.ImageViewExtensionsKt;

import androidx.viewbinding.ViewBinding;
import io.reactivex.subjects.PublishSubject;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import binding.ItemLanguageBinding;

import call.color.flash.phone.callerscreen.flashlight.launcher.R;
import call.color.flash.phone.callerscreen.flashlight.launcher.domain.model.Language;

import com.google.android.material.card.MaterialCardView;

import java.util.Iterator;

import app.settings.LocaleSettings;

import app.ui.BaseBindingAdapter;

import app.util.ResourceCompat;

public final class LanguageAdapter extends BaseBindingAdapter {
    /**
     * Emits the Language of a tapped row; created after setItems, so nothing is emitted during
     * construction.
     */
    public final PublishSubject clickEvent;
    public final LocaleSettings prefs;
    /**
     * The row drawn as checked; never null after construction and replaced only by
     * LanguageSelectAction.
     */
    public Language selectedLanguage;

    public LanguageAdapter(LocaleSettings localeSettings) {
        super(ItemLanguageInflater.INSTANCE);
        Intrinsics.checkNotNullParameter(localeSettings, "prefs");
        this.prefs = localeSettings;
        // Positions follow Language.values() order, which is what indexOf in LanguageSelectAction
        // relies on.
        setItems(kotlin.collections.ArraysKt.toList(Language.values()));
        this.clickEvent = PublishSubject.create();
        Iterator languageIterator = this.items.iterator();
        Object match;
        // Pick the language whose code matches the stored preference
        while (true) {
            if (!languageIterator.hasNext()) {
                match = null;
                break;
            }
            match = languageIterator.next();
            if (Intrinsics.areEqual(((Language) match).getLanguage(), this.prefs.languageCode.get())) {
                break;
            }
        }
        Language language = (Language) match;
        // Falls back to English when the stored code is null or matches no language, for example
        // on first launch.
        this.selectedLanguage = language == null ? Language.English : language;
    }

    @Override
    public final void bindItem(Object item, ViewBinding viewBinding, int position) {
        Language language = (Language) item;
        ItemLanguageBinding itemLanguageBinding = (ItemLanguageBinding) viewBinding;
        Intrinsics.checkNotNullParameter(itemLanguageBinding, "binding");
        View view = itemLanguageBinding.rootView;
        Context context = view.getContext();
        itemLanguageBinding.flag.setImageResource(language.getFlag());
        itemLanguageBinding.display.setText(context.getString(language.getDisplay()));
        AppCompatImageView checkbox = itemLanguageBinding.checkbox;
        // Selected row shows the circle drawable; every other row clears its image, so recycled
        // views lose a previous check.
        if (this.selectedLanguage == language) {
            checkbox.setImageResource(R.drawable.circle);
        } else {
            checkbox.setImageDrawable(null);
        }
        Intrinsics.checkNotNullExpressionValue(checkbox, "binding.checkbox");
        ImageViewExtensionsKt.setImageTint(checkbox, ResourceCompat.getAttrColor(context, this.selectedLanguage == language ? android.R.attr.colorAccent : android.R.attr.textColorPrimary));
        // This background tint is replaced a few lines below, so the colours set there are the
        // ones that stay.
        checkbox.setBackgroundTintList(ColorStateList.valueOf(ResourceCompat.getAttrColor(context, this.selectedLanguage != language ? android.R.attr.textColorPrimary : android.R.attr.colorAccent)));
        MaterialCardView card = itemLanguageBinding.viewClicks;
        // Selected rows get a 2sdp stroke, others 1sdp; getDimension returns pixels as a float,
        // truncated to int here.
        card.setStrokeWidth((int) (this.selectedLanguage == language ? card.getContext().getResources().getDimension(R.dimen._2sdp) : card.getContext().getResources().getDimension(R.dimen._1sdp)));
        checkbox.setBackgroundTintList(this.selectedLanguage == language ? checkbox.getContext().getColorStateList(R.color.tools_theme) : checkbox.getContext().getColorStateList(R.color.stroke_language_default));
        int strokeColor = this.selectedLanguage == language ? ResourceCompat.getColor(card.getContext(), R.color.tools_theme) : ResourceCompat.getColor(card.getContext(), R.color.stroke_language_default);
        card.setStrokeColor(strokeColor);
        // A new listener per bind captures this row's language, so a recycled view reports the
        // item it currently shows.
        itemLanguageBinding.rootView.setOnClickListener(new LanguageItemClickListener(this, language));
    }
}
