package calling.ui;

import call.color.flash.phone.callerscreen.flashlight.launcher.feature.main.calling.TextMapper;

import cg.e_2;

public final class ContactLookupFunction implements e_2 {
    public final jh.l_2 function;

    public ContactLookupFunction(TextMapper mapper) {
        this.function = mapper;
    }

    @Override
    public final Object apply(Object obj) {
        jh.l_2 function = this.function;
        kh.j_2.f(function, "$tmp0");
        // The result is cast to String; a mapper returning another type throws ClassCastException.
        return (String) function.invoke(obj);
    }
}
