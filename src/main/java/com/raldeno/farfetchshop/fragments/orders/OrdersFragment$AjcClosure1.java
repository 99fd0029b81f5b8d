/*
 * Holds an OrdersFragment onViewCreated call for the around advice; run unpacks the state array,
 * filled in onViewCreated as fragment, view, bundle, join point, and calls onViewCreatedBody.
 */
package com.raldeno.farfetchshop.fragments.orders;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class OrdersFragment$AjcClosure1 extends AroundClosure {
       public OrdersFragment$AjcClosure1(Object[] args) {
           super(args);
       }

      @Override
      public Object run(Object[] args) {
           // run ignores its args parameter and reads the captured state; it returns null because
           // the body is void.
           Object[] state = this.state;
           OrdersFragment fragment = (OrdersFragment) state[0];
           View view = (View) state[1];
           Bundle savedInstanceState = (Bundle) state[2];
           JoinPoint joinPoint = (JoinPoint) state[3];
           fragment.onViewCreatedBody(view, savedInstanceState, joinPoint);
           return null;
       }
   }
