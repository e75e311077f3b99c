package util;

import android.animation.ValueAnimator;
import android.content.Context;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The dialer's animation helpers.
 */
public final class Animations {
    private Animations() {
    }

    /** The item animator of the dialer's lists. */
    public static RecyclerView.ItemAnimator listItemAnimator() {
        return new DefaultItemAnimator();
    }

    /**
     * Animates an int from from to to over 250 ms, calling update with each value and end when it
     * is done.
     */
    public static void animateInt(Context context, int from, int to, Function1<? super Integer, Unit> update,
                                  Function0<Unit> end) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(250L);
        animator.addUpdateListener(animation -> update.invoke((Integer) animation.getAnimatedValue()));
        animator.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                end.invoke();
            }
        });
        animator.start();
    }
}
