package app.rx;

import java.util.List;

public final class ContactUpdateAction extends kh.k_2 implements jh.l_2 {
    public final BlockAddressesSyncUseCase useCase;
    public final List<String> numbers;

    public ContactUpdateAction(BlockAddressesSyncUseCase blockAddressesSyncUseCase, List<String> list) {
        super(1);
        this.useCase = blockAddressesSyncUseCase;
        this.numbers = list;
    }

    /**
     * Ignores its argument and passes the numbers given at construction to the contact
     * repository's update.
     */
    @Override
    public final Object invoke(Object elapsed) {
        this.useCase.contactRepo.update(this.numbers);
        return zg.t_2.a;
    }
}
