package app.rx;

public final class SecondsMapper implements cg.e_2 {
    public final jh.l_2 mapper;

    public SecondsMapper(MillisToSecondsMapper mapper) {
        this.mapper = mapper;
    }

    /**
     * Casts the mapper's result to Long; any other result type throws ClassCastException.
     */
    @Override
    public final Object apply(Object elapsed) {
        return (Long) this.mapper.invoke(elapsed);
    }
}
