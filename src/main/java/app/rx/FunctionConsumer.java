package app.rx;

import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// The wrapped object is a function when used as a consumer and a decoder when used as an output buffer owner
public final class FunctionConsumer implements Consumer, com.applovin.exoplayer2.c.i_2.a_2, vd.k_2.b_2 {
    public final Object target;

    public FunctionConsumer(Object object) {
        this.target = object;
    }

    /**
     * target must be the decoder here and a function in accept. The wrong type throws
     * ClassCastException.
     */
    @Override
    public void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        ((com.applovin.exoplayer2.i.d_2) target).a((com.applovin.exoplayer2.i.k_2) outputBuffer);
    }

    @Override
    public void accept(Object value) {

        Function1 secondFunction = (Function1) this.target;

        Intrinsics.checkNotNullParameter(secondFunction, "$tmp0");
        secondFunction.invoke(value);
    }
}
