/*
 * Wraps a deferred MeFragment onDestroyView call for AspectJ around advice; run unpacks the stored
 * fragment and join point and runs the superclass teardown.
 */
package com.raldeno.farfetchshop.fragments.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeFragment$AjcClosure1
  extends AroundClosure
{
  public MeFragment$AjcClosure1(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MeFragment.callSuperOnDestroyView((MeFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
