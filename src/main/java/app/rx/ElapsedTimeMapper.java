/*
 * Lets the elapsed-time function serve as an RxJava map step by casting its result to Long.
 */
package app.rx;

import kotlin.jvm.functions.Function1;

public final class ElapsedTimeMapper implements io.reactivex.functions.Function {
    public final Function1 mapper;

    public ElapsedTimeMapper(ElapsedTimeCalculator mapper) {
        this.mapper = mapper;
    }

    @Override
    public final Object apply(Object startTime) {
        return (Long) this.mapper.invoke(startTime);
    }
}
