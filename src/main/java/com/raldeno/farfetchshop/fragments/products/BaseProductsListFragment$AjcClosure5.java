package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the destroy-view around advice. Its run passes state[0] as the fragment and state[1]
 * as the join point to onDestroyViewImpl, which calls the superclass onDestroyView.
 */
public class BaseProductsListFragment$AjcClosure5 extends AroundClosure {
   public BaseProductsListFragment$AjcClosure5(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseProductsListFragment.onDestroyViewImpl((BaseProductsListFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
