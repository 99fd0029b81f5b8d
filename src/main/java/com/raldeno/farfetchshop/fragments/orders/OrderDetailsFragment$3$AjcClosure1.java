/*
 * Closure that MeAspect's advice runs to perform the real phone-click body; run unpacks the state
 * array built in OrderDetailsFragment$3.onClick.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailsFragment$3$AjcClosure1 extends AroundClosure {
   public OrderDetailsFragment$3$AjcClosure1(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      // The indices must match that array's order: listener, clicked view, join point.
      OrderDetailsFragment$3.dialPhoneBody((OrderDetailsFragment$3)state[0], (View)state[1], (JoinPoint)state[2]);
      return null;
   }
}
