/*
 * Closure for the advice around openOrderReturn; run calls openOrderReturnBody, which shows the
 * leave-app dialog for the account orders page, taking the fragment and join point from its state.
 */
package com.raldeno.farfetchshop.fragments.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailsFragment$AjcClosure7 extends AroundClosure {
   public OrderDetailsFragment$AjcClosure7(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      OrderDetailsFragment.openOrderReturnBody((OrderDetailsFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
