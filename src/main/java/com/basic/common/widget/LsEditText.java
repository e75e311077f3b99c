/*
 * Adds nothing to AppCompatEditText; the two constructors let it be built in code or inflated from
 * layout XML.
 */
package com.basic.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The dialer's text input.
 */
public class LsEditText extends androidx.appcompat.widget.AppCompatEditText {
    public LsEditText(Context context) {
        super(context);
    }

    public LsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
