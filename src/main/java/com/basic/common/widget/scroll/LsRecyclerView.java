/*
 * Adds nothing to RecyclerView; the two constructors let it be built in code or inflated from
 * layout XML with attributes.
 */
package com.basic.common.widget.scroll;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dialer's list view.
 */
public class LsRecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public LsRecyclerView(Context context) {
        super(context);
    }

    public LsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
