package calling.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.TextMapper;

public final class ContactLookupFunction implements io.reactivex.functions.Function {
    public final Function1 function;

    public ContactLookupFunction(TextMapper mapper) {
        this.function = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        Function1 function = this.function;
        Intrinsics.checkNotNullParameter(function, "$tmp0");
        // The result is cast to String; a mapper returning another type throws ClassCastException.
        return (String) function.invoke(obj);
    }
}
