/*
 * Closure handed to the tracking advice for the bottom sheet's state change; run ignores its args,
 * unpacks the callback, sheet view, boxed state and join point from the captured array, then calls
 * stateChangedAdvice.
 */
package com.raldeno.checkout.fragments;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CheckoutSummaryFragment$1$AjcClosure1 extends AroundClosure {
   public CheckoutSummaryFragment$1$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment$1.stateChangedAdvice((CheckoutSummaryFragment$1) state[0], (View) state[1],
            Conversions.intValue(state[2]), (JoinPoint) state[3]);
      return null;
   }
}
