/*
 * Adapts a TextMapper to an RxJava Function, so a stream of keypad clicks can be mapped to key
 * text. apply passes each click to the mapper and returns the String it gives.
 */
package calling.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.TextMapper;

public final class KeypadTextFunction implements io.reactivex.functions.Function {
    public final Function1 function;

    public KeypadTextFunction(TextMapper mapper) {
        this.function = mapper;
    }

    @Override
    public final Object apply(Object click) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        // The result is cast to String; a mapper returning another type throws ClassCastException.
        return (String) function.invoke(click);
    }
}
