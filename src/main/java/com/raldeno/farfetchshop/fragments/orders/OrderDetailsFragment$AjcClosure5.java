/*
 * Closure for OrderDetailsAspect's onStop advice; run calls onStopBody, which performs the
 * base-class onStop, using the fragment and join point from its state array.
 */
package com.raldeno.farfetchshop.fragments.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailsFragment$AjcClosure5 extends AroundClosure {
   public OrderDetailsFragment$AjcClosure5(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      OrderDetailsFragment.onStopBody((OrderDetailsFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
