/*
 * Lets the millisecond-to-second function serve as an RxJava map step by casting its result to
 * Long.
 */
package app.rx;

import kotlin.jvm.functions.Function1;

public final class SecondsMapper implements io.reactivex.functions.Function {
    public final Function1 mapper;

    public SecondsMapper(MillisToSecondsMapper mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object elapsed) {
        return (Long) this.mapper.invoke(elapsed);
    }
}
