/*
 * Ignores the item it receives and triggers a refresh of the use case's contact repository, so the
 * refresh can run as a stream side effect.
 */
package app.rx;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContactSyncAction extends Lambda implements Function1 {
    public final ContactSyncUseCase useCase;

    public ContactSyncAction(ContactSyncUseCase contactSyncUseCase) {
        super(1);
        this.useCase = contactSyncUseCase;
    }

    @Override
    public final Object invoke(Object value) {
        this.useCase.contactRepo.refresh();
        return Unit.INSTANCE;
    }
}
