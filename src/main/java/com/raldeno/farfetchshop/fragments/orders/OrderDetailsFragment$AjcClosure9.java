/*
 * Closure for the advice around setupOrderInfo; run calls setupOrderInfoBody and boxes its boolean
 * with Conversions, because run must return an Object, which setupOrderInfo then unboxes again.
 */
package com.raldeno.farfetchshop.fragments.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class OrderDetailsFragment$AjcClosure9 extends AroundClosure {
   public OrderDetailsFragment$AjcClosure9(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      return Conversions.booleanObject(OrderDetailsFragment.setupOrderInfoBody((OrderDetailsFragment)state[0], (String)state[1], (JoinPoint)state[2]));
   }
}
