/*
 * Defers reading the repository's selected payment method until call runs, for example when an
 * executor or a reactive fromCallable source invokes it, rather than when the object is built.
 */
package callables;

import com.raldeno.checkout.data.repositories.payments.PaymentsRepository;
import com.raldeno.paymentsapi.models.payments.PaymentMethod;

import java.util.concurrent.Callable;

/** Reads the payment method currently selected in the payments repository. */
public final class PaymentsRepositoryCallable implements Callable<PaymentMethod> {
    /**
     * Held by reference, so each call reports the selection the repository has at that moment.
     */
    private final PaymentsRepository repository;
    private final int kind;

    public PaymentsRepositoryCallable(PaymentsRepository repository, int kind) {
        this.repository = repository;
        this.kind = kind;
    }

    @Override
    public PaymentMethod call() {
        return repository.getSelectedPaymentMethod();
    }
}
