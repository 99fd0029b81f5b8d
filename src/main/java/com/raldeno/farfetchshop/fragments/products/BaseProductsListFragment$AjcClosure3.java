package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure handed to the stop around advice. Proceeding through run casts state[0] to the fragment
 * and state[1] to the join point, then runs onStopImpl, which calls the superclass onStop.
 */
public class BaseProductsListFragment$AjcClosure3 extends AroundClosure {
   public BaseProductsListFragment$AjcClosure3(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseProductsListFragment fragment = (BaseProductsListFragment)state[0];
      BaseProductsListFragment.onStopImpl(fragment, (JoinPoint)state[1]);
      return null;
   }
}
