/*
 * Outer closure of onHiddenChanged: the hidden-change advice runs it, and run unboxes the hidden
 * flag and calls hiddenChangedAdvice, which wraps the tracking advice around the inner closure.
 */
package com.raldeno.checkout.fragments;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckoutSummaryFragment$AjcClosure5 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure5(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.hiddenChangedAdvice((CheckoutSummaryFragment) state[0], Conversions.booleanValue(state[1]),
            (JoinPoint) state[2]);
      return null;
   }
}
