// Stand-in for androidx.viewbinding:viewbinding (served on Google's Maven only, not on Maven Central):
// the one-method interface that every generated view binding implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
