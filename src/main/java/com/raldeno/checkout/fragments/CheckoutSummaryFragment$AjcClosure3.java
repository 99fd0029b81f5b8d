/*
 * Inner closure of onHiddenChanged: hiddenChangedAdvice hands it to the tracking advice, and run
 * unboxes the hidden flag from state[1] before calling hiddenChangedProceed, which reaches the
 * superclass method.
 */
package com.raldeno.checkout.fragments;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckoutSummaryFragment$AjcClosure3 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.hiddenChangedProceed((CheckoutSummaryFragment) state[0], Conversions.booleanValue(state[1]),
            (JoinPoint) state[2]);
      return null;
   }
}
