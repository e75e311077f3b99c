package app.rx;

// The wrapped object is a function when used as a consumer and a decoder when used as an output buffer owner
public final class FunctionConsumer implements cg.d_2, com.applovin.exoplayer2.c.i_2.a_2, vd.k_2.b_2 {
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

        jh.l_2 secondFunction = (jh.l_2) this.target;

        kh.j_2.f(secondFunction, "$tmp0");
        secondFunction.invoke(value);
    }
}
