/*
 * AspectJ around closure that lets the advice continue into the register work. Its state array
 * holds the presenter, the three strings and the join point, in the order registerAccount takes
 * them.
 */
package com.raldeno.farfetchshop.datasource;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChinaCreateAccountPresenter$AjcClosure1 extends AroundClosure {
    public ChinaCreateAccountPresenter$AjcClosure1(Object[] args)
    {
      super(args);
    }
    @Override
    public java.lang.Object run(java.lang.Object[] args) {
      Object[] state = (Object[]) this.state;
      return

      ChinaCreateAccountPresenter.registerAccount((ChinaCreateAccountPresenter) state[0], (java.lang.String) state[1], (java.lang.String) state[2], (java.lang.String) state[3], (JoinPoint) state[4]);
    }
  }
