/*
 * Builds view animations for the in-call screen. Every call returns a new instance, so two views
 * never share one animation's timing state.
 */
package call.color.flash.phone.callerscreen.flashlight.launcher.callerid.utils

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

/** The in-call screen's animations. */
object AnimationController {
    /** The incoming caller's avatar pulses. */
    fun animationAnswerIncoming(): Animation {
        // Scales from 100% to 115% about the view's centre. With REVERSE and INFINITE it shrinks
        // back on every other cycle, so a 600 ms leg gives a 1.2 s pulse that runs until cleared.
        val animation = ScaleAnimation(
            1f, 1.15f, 1f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 600
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        return animation
    }

    /** A label grows in. */
    fun animationScaleBigger(): Animation {
        // Starts at half size about the centre and grows once to full size over 400 ms.
        val animation = ScaleAnimation(
            0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 400
        return animation
    }

    /** The "swipe down" hint slides down and fades. */
    fun animationSwipeBottom(): Animation = swipe(1f)

    /** The "swipe up" hint slides up and fades. */
    fun animationSwipeTop(): Animation = swipe(-1f)

    /**
     * direction is the end offset as a fraction of the view's own height: 1 moves it down by its
     * full height, -1 moves it up by the same.
     */
    private fun swipe(direction: Float): Animation {
        // true makes both children use the set's interpolator.
        val set = AnimationSet(true)
        set.addAnimation(
            TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, direction
            )
        )
        set.addAnimation(AlphaAnimation(1f, 0f))
        set.duration = 1000
        set.repeatCount = Animation.INFINITE
        // AnimationSet ignores its own repeatCount, so each child is set to INFINITE as well; the
        // 1000 ms duration set on the set is pushed down to both children.
        set.animations.forEach { it.repeatCount = Animation.INFINITE }
        return set
    }
}
