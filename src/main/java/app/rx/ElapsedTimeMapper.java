package app.rx;

public final class ElapsedTimeMapper implements cg.e_2 {
    public final jh.l_2 mapper;

    public ElapsedTimeMapper(ElapsedTimeCalculator mapper) {
        this.mapper = mapper;
    }

    /**
     * Casts the mapper's result to Long; any other result type throws ClassCastException.
     */
    @Override
    public final Object apply(Object startTime) {
        return (Long) this.mapper.invoke(startTime);
    }
}
