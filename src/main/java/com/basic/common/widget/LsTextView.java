/*
 * Adds nothing to AppCompatTextView; the two constructors let it be built in code or inflated from
 * layout XML.
 */
package com.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dialer's text view.
 */
public class LsTextView extends androidx.appcompat.widget.AppCompatTextView {
    public LsTextView(Context context) {
        super(context);
    }

    public LsTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
