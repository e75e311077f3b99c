// Stand-in for the Calldorado SDK's CalldoradoCustomView (closed SDK, no registry serves it): the
// base of an app's own view on the after-call screen. A plain FrameLayout; the subclass hands its
// content to the after-call screen through getRootView().
package com.calldorado.ui.views.custom;

import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

public abstract class CalldoradoCustomView extends FrameLayout {

    public CalldoradoCustomView(Context context) {
        super(context);
    }

    /** Starts an activity from the after-call screen, which may have no activity context. */
    public void startActivity(Intent intent) {
        getContext().startActivity(intent);
    }
}
