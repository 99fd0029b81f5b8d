/*
 * Holds the fragment, view, saved state and join point captured by MeFragment.onViewCreated. When
 * the around advice proceeds, run passes them on to setupViewsAdvice, which does the real view
 * setup.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeFragment$AjcClosure3
  extends AroundClosure
{
  public MeFragment$AjcClosure3(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MeFragment.setupViewsAdvice((MeFragment)state[0], (View)state[1], (Bundle)state[2], (JoinPoint)state[3]);
    return null;
  }
}
