/*
 * Pairs a LinearLayout root with a single LsTextView. With no inflate or bind, it is built by
 * passing both views to the constructor, and getRoot returns the root.
 */
package binding;

import androidx.viewbinding.ViewBinding;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.basic.common.widget.LsTextView;

public final class TextOnlyBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LsTextView textDisplay;

    public TextOnlyBinding(@NonNull LinearLayout rootView, @NonNull LsTextView textDisplay) {
        this.rootView = rootView;
        this.textDisplay = textDisplay;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
