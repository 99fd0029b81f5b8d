/*
 * Closure for the view-destruction advice: run unpacks the fragment and join point captured in
 * onDestroyView and calls destroyViewProceed, which runs the superclass teardown.
 */
package com.raldeno.checkout.fragments;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutSummaryFragment$AjcClosure11 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure11(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.destroyViewProceed((CheckoutSummaryFragment) state[0], (JoinPoint) state[1]);
      return null;
   }
}
