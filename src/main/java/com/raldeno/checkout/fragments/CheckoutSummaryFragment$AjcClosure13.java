/*
 * Closure for the stop advice: run unpacks the fragment and join point captured in onStop and
 * calls stopProceed, which runs the superclass onStop.
 */
package com.raldeno.checkout.fragments;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutSummaryFragment$AjcClosure13 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure13(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.stopProceed((CheckoutSummaryFragment) state[0], (JoinPoint) state[1]);
      return null;
   }
}
