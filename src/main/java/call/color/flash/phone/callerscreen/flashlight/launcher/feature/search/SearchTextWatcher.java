/*
 * Sends the whole current text to activity.filterResults after every edit. The two earlier
 * callbacks stay empty because only the finished text is needed.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.feature.search;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the search screen's results each time its text changes.
 */
public final class SearchTextWatcher implements TextWatcher {
    public final SearchActivity activity;

    public SearchTextWatcher(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An emptied field passes an empty string.
        activity.filterResults(s.toString());
    }
}
