package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class CallLogUnstarAction extends Lambda implements Function1 {
    public final UnmarkFavoritesUseCase owner;
    public final List<String> addresses;

    public CallLogUnstarAction(UnmarkFavoritesUseCase owner, List<String> addresses) {
        super(1);
        this.owner = owner;
        this.addresses = addresses;
    }

    /**
     * Ignores the incoming value and hands the stored addresses to the call log repository's
     * unstarAddresses.
     */
    @Override
    public final Object invoke(Object value) {


        owner.callLogRepo.unstarAddresses(addresses);
        return Unit.INSTANCE;
    }
}
