package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

/**
 * Closure for the hidden-changed around advice. state[1] holds the hidden flag boxed by
 * onHiddenChanged, and Conversions.booleanValue unboxes it before onHiddenChangedImpl forwards it
 * to the superclass.
 */
public class BaseProductsListFragment$AjcClosure7 extends AroundClosure {
   public BaseProductsListFragment$AjcClosure7(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseProductsListFragment.onHiddenChangedImpl((BaseProductsListFragment)state[0], Conversions.booleanValue(state[1]), (JoinPoint)state[2]);
      return null;
   }
}
