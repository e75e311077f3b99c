/*
 * Fragment base that inflates the layout resource given to its constructor, then calls the
 * subclass's initViews once the view exists. Subclasses supply only the layout id and their view
 * setup.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedHashMap;

public abstract class BaseFragment extends Fragment {
    public final int layoutResId;

    public BaseFragment(int layoutResId) {
        super();
        new LinkedHashMap<>();
        this.layoutResId = layoutResId;
    }

    public abstract void initViews();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(this.layoutResId, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        initViews();
    }
}
