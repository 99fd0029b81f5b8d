/*
 * Closure for the order-success tracking advice: run unpacks the fragment, payment and join point
 * from the captured state and calls orderPlacedAdvice, which carries out the navigation.
 */
package com.raldeno.checkout.fragments;

import com.raldeno.paymentsapi.models.payments.Payment;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutSummaryFragment$AjcClosure1 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.orderPlacedAdvice((CheckoutSummaryFragment) state[0], (Payment) state[1], (JoinPoint) state[2]);
      return null;
   }
}
