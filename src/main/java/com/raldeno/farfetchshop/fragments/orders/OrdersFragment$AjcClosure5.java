/*
 * Holds an OrdersFragment onStop call for the around advice; run unpacks fragment and join point
 * from state, in the order onStop stored them, and calls onStopBody, returning null for the void
 * body.
 */
package com.raldeno.farfetchshop.fragments.orders;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrdersFragment$AjcClosure5 extends AroundClosure {
       public OrdersFragment$AjcClosure5(Object[] args) {
           super(args);
       }

      @Override
      public Object run(Object[] args) {
           Object[] state = this.state;
           OrdersFragment fragment = (OrdersFragment) state[0];
           JoinPoint joinPoint = (JoinPoint) state[1];
           fragment.onStopBody(joinPoint);
           return null;
       }
   }
