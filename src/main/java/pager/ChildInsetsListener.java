/*
 * Applies window insets to a ViewPager, then hands the result to each child by hand. It reports
 * back the smallest inset on each side that any child left over. The insets Rect is overwritten on
 * every call, so it holds only the latest result.
 */
package pager;

import android.graphics.Rect;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import viewcompat.OnApplyInsetsListener;
import viewcompat.ViewInsetsHelper;
import viewcompat.WindowInsetsWrapper;

public final class ChildInsetsListener implements OnApplyInsetsListener {

    /**
     * The pager whose children receive the dispatched insets.
     */
    public final ViewPager viewPager;

    public final Rect insets = new Rect();

    public ChildInsetsListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    /**
     * pass-through都是直接交给ViewPager处理。然后我们自己手动dispatch往下传
     */
    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View v, WindowInsetsWrapper insets) {
        WindowInsetsWrapper returningInsets = ViewInsetsHelper.onApplyWindowInsets(v, insets);
        // If the pager's own handling consumed the insets, return at once and do not dispatch to
        // children.
        if (returningInsets.impl.isConsumed()) {
            return returningInsets;
        }

        // Start from the pager's leftover insets so the minimum below can only shrink them.
        this.insets.left = returningInsets.getLeftInset();
        this.insets.top = returningInsets.getTopInset();
        this.insets.right = returningInsets.getRightInset();
        this.insets.bottom = returningInsets.getBottomInset();

        // Worked example: pager leftover top 48; child A returns top 0, child B returns 48; min
        // gives 0, so top 0 is reported.
        for (int i = 0, count = viewPager.getChildCount(); i < count; i++) {
            WindowInsetsWrapper childInsets = ViewInsetsHelper.dispatchApplyWindowInsets(viewPager.getChildAt(i),
                    returningInsets);

            this.insets.left = Math.min(childInsets.getLeftInset(), this.insets.left);
            this.insets.top = Math.min(childInsets.getTopInset(), this.insets.top);
            this.insets.right = Math.min(childInsets.getRightInset(), this.insets.right);
            this.insets.bottom = Math.min(childInsets.getBottomInset(), this.insets.bottom);
        }

        // Returns returningInsets with its four sides replaced by the per-side minimums over all
        // children.
        return returningInsets.replaceInsets(this.insets.left, this.insets.top, this.insets.right,
                this.insets.bottom);
    }
}
