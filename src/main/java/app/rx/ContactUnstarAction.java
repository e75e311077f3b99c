/*
 * One-argument Kotlin function that unstars a fixed list of addresses in the contact repository of
 * an UnmarkFavoritesUseCase.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class ContactUnstarAction extends Lambda implements Function1 {
    public final UnmarkFavoritesUseCase owner;
    public final List<String> addresses;

    public ContactUnstarAction(UnmarkFavoritesUseCase owner, List<String> addresses) {
        super(1);
        this.owner = owner;
        this.addresses = addresses;
    }

    /**
     * Ignores its argument and returns Unit; the repository is read from owner at call time.
     */
    @Override
    public final Object invoke(Object value) {

        this.owner.contactRepo.unstarByAddress(this.addresses);
        return Unit.INSTANCE;
    }
}
