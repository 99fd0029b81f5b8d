/*
 * Wraps a deferred MeFragment onResume call for AspectJ around advice; run unpacks the stored
 * fragment and join point and calls callSuperOnResume.
 */
package com.raldeno.farfetchshop.fragments.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MeFragment$AjcClosure7
  extends AroundClosure
{
  public MeFragment$AjcClosure7(Object[] state)
  {
    super(state);
  }
  
  @Override
  public Object run(Object[] args)
  {
    Object[] state = this.state;
    MeFragment.callSuperOnResume((MeFragment)state[0], (JoinPoint)state[1]);
    return null;
  }
}
