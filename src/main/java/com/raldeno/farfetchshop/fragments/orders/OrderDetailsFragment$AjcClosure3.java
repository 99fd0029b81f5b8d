/*
 * Closure for OrderDetailsAspect's onResume advice; run calls onResumeBody, which performs the
 * base-class onResume, using the fragment and join point from its state array.
 */
package com.raldeno.farfetchshop.fragments.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailsFragment$AjcClosure3 extends AroundClosure {
   public OrderDetailsFragment$AjcClosure3(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      OrderDetailsFragment.onResumeBody((OrderDetailsFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
