/*
 * Closure handed to OrderDetailsAspect's onViewCreated advice; run calls onCreateViewBody with the
 * fragment, view, saved state and join point, taken from the state array in that order.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrderDetailsFragment$AjcClosure1 extends AroundClosure {
   public OrderDetailsFragment$AjcClosure1(Object[] os) {
      super(os);
   }

   @Override
   public Object run(Object[] os) {
      Object[] state = this.state;
      OrderDetailsFragment.onCreateViewBody((OrderDetailsFragment)state[0], (View)state[1], (Bundle)state[2], (JoinPoint)state[3]);
      return null;
   }
}
