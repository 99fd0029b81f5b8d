/*
 * Closure for the view-created advice: run unpacks the fragment, view, saved-state bundle and join
 * point captured in onViewCreated, then calls viewCreatedAdvice, which builds the summary screen.
 */
package com.raldeno.checkout.fragments;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CheckoutSummaryFragment$AjcClosure9 extends AroundClosure {
   public CheckoutSummaryFragment$AjcClosure9(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      CheckoutSummaryFragment.viewCreatedAdvice((CheckoutSummaryFragment) state[0], (View) state[1], (Bundle) state[2],
            (JoinPoint) state[3]);
      return null;
   }
}
