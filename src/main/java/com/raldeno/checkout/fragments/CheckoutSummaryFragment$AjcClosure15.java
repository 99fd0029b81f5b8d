/*
 * Closure for the summary tracking advice: run unpacks the fragment and join point captured in
 * setCheckoutOrderInfo and calls refreshSummaryAdvice, which rewrites the summary.
 */
package com.raldeno.checkout.fragments;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutSummaryFragment$AjcClosure15 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure15(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.refreshSummaryAdvice((CheckoutSummaryFragment) state[0], (JoinPoint) state[1]);
      return null;
   }
}
