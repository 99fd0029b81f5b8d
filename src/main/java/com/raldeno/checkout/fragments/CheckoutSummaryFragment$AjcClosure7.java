/*
 * Closure for the resume advice: run unpacks the fragment and join point captured in onResume and
 * calls resumeProceed, which runs the superclass onResume.
 */
package com.raldeno.checkout.fragments;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutSummaryFragment$AjcClosure7 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure7(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.resumeProceed((CheckoutSummaryFragment) state[0], (JoinPoint) state[1]);
      return null;
   }
}
