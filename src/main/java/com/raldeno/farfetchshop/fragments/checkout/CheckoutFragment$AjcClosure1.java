/*
 * Closure for orderPlacedSuccessfully: when the Certona around advice proceeds, run calls
 * onOrderPlacedBody with the fragment, payment and join point captured in state.
 */
package com.raldeno.farfetchshop.fragments.checkout;

import com.raldeno.paymentsapi.models.payments.Payment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutFragment$AjcClosure1 extends AroundClosure {
    public CheckoutFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // Arguments passed to run are ignored.
        Object[] state = this.state;
        Payment payment = (Payment) state[1];
        CheckoutFragment.onOrderPlacedBody((CheckoutFragment) state[0], payment, (JoinPoint) state[2]);
        return null;
    }
}
