/*
 * Around-closure whose run takes the fragment stored first in its state array and calls
 * finishAuthentication on it. This lets the Castle advice execute the body of
 * onAuthenticationFinished.
 */
package com.raldeno.farfetchshop.fragments.authentication;

import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseAuthenticationChildFragment$AjcClosure1 extends AroundClosure {
   public BaseAuthenticationChildFragment$AjcClosure1(Object[] state) {
      super(state);
   }

   @Override
   public Object run(Object[] args) {
      Object[] closureState = this.state;
      BaseAuthenticationChildFragment fragment = (BaseAuthenticationChildFragment) closureState[0];
      Conversions.intValue(closureState[2]);
      BaseAuthenticationChildFragment.finishAuthentication(fragment);
      return null;
   }
}
