/*
 * Around-advice closure for onViewCreated. When the aspect proceeds, run unpacks the fragment,
 * view, saved state and join point in the order onViewCreated packed them, calls setupViews and
 * returns null.
 */
package com.raldeno.farfetchshop.fragments.products;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class BaseProductsListFragment$AjcClosure1 extends AroundClosure {
   public BaseProductsListFragment$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] state = this.state;
      BaseProductsListFragment fragment = (BaseProductsListFragment)state[0];
      View view = (View)state[1];
      Bundle savedInstanceState = (Bundle)state[2];
      BaseProductsListFragment.setupViews(fragment, view, savedInstanceState, (JoinPoint)state[3]);
      return null;
   }
}
