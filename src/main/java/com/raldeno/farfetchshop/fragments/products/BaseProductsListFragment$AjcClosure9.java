package com.raldeno.farfetchshop.fragments.products;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
 * Closure for the resume around advice. Its run passes the fragment in state[0] and the join point
 * in state[1] to onResumeImpl and returns null.
 */
public class BaseProductsListFragment$AjcClosure9 extends AroundClosure {
   public BaseProductsListFragment$AjcClosure9(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseProductsListFragment.onResumeImpl((BaseProductsListFragment)state[0], (JoinPoint)state[1]);
      return null;
   }
}
