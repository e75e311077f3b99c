/*
 * Adapts one wrapped object to four unrelated callback interfaces. Depending on which callback
 * runs, the shared target is cast to a value store, a view that receives keyboard content, a
 * settings screen, or the type that it0.a_2.b expects. Each instance therefore works only through
 * the callback that matches what it was built with, and a mismatched target fails the cast. The
 * keyboard path turns an InputContent into a payload for the view, and the preference path opens a
 * share chooser.
 */
package app.input;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.preference.Preference;

import share.ShareHelper;

import com.android.billingclient.api.d0_2;
import com.yandex.mobile.ads.impl.ft0;
import com.yandex.mobile.ads.impl.gr0;
import com.yandex.mobile.ads.impl.it0;
import com.yandex.mobile.ads.impl.yt;

import analytics.Analytics;
import compat.ContentPayload;
import compat.ViewSupport;
import settings.SettingsFragment;
import source.ContentSource;
import store.ValueStore;

public final class ContentAdapter implements CommitContentSupport.OnCommitContentListener, ContentSource.Factory, ft0.a_2, Preference.OnPreferenceClickListener {
    /**
     * Set once in the constructor; each method casts it to the type its own callback needs.
     */
    public final Object target;

    @Override
    public final Object getContentSource() {
        return ((ValueStore) this.target).getValue();
    }

    @Override
    public final ft0 a(gr0 config) {
        return it0.a_2.b((yt) this.target, config);
    }

    @Override
    public final boolean onCommitContent(InputContent inputContent, int flags, Bundle bundle) {
        View view = (View) this.target;
        // Flag 1: the IME grants read permission on the content URI.
        if (Build.VERSION.SDK_INT >= 25 && (flags & 1) != 0) {
            // Permission must be granted before the view reads the URI. If the request fails,
            // nothing is inserted and false reports the commit as refused.
            try {
                inputContent.impl.requestPermission2();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContent.impl.getInputContentInfo();
            // The caller's bundle is copied rather than modified before the content info is added,
            // and a null bundle starts an empty one.
            if (bundle == null) {
                bundle = new Bundle();
            } else {
                bundle = new Bundle(bundle);
            }
            bundle.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        ClipData clipData = new ClipData(inputContent.impl.getDescription(), new ClipData.Item(inputContent.impl.getContentUri()));
        ContentPayload.Builder builder = Build.VERSION.SDK_INT >= 31 ? new ContentPayload.Api31Builder(clipData, 2) : new ContentPayload.LegacyBuilder(clipData, 2);
        builder.setLinkUri(inputContent.impl.getLinkUri());
        builder.setExtras(bundle);
        // The method reports success only when receiveContent returns null; any non-null result
        // makes it return false.
        return ViewSupport.receiveContent(view, builder.build()) == null;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final SettingsFragment settingsFragment = (SettingsFragment) this.target;
        ShareHelper shareHelper = d0_2.q();
        Context context = settingsFragment.T();
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        // Shares this package's store listing, tagged with a referrer parameter, as plain text
        // through a chooser that has no title.
        intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Dshare_my_app");
        intent.setType("text/plain");
        context.startActivity(Intent.createChooser(intent, null));
        Analytics.Provider.get().onShare();
        // Returning true marks the click as handled.
        return true;
    }

    public ContentAdapter(Object obj) {
        this.target = obj;
    }
}
