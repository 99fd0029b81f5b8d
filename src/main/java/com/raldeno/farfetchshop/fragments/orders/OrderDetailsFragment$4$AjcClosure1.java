/*
 * Closure that MeAspect's advice runs to perform the email OK body; run unpacks the listener and
 * the join point, in that order, from OrderDetailsFragment$4's state array.
 */
package com.raldeno.farfetchshop.fragments.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailsFragment$4$AjcClosure1 extends AroundClosure {
   public OrderDetailsFragment$4$AjcClosure1(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      OrderDetailsFragment$4.openContactUsPageBody((OrderDetailsFragment$4)state[0], (JoinPoint)state[1]);
      return null;
   }
}
