/*
 * Closure for onHiddenChanged. Its stored state holds the fragment, the boxed hidden flag and the
 * join point. run unboxes the flag, calls onHiddenChangedBody, ignores its own arguments and
 * returns null.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ExploreCategoriesHiddenChangedClosure extends AroundClosure {
  public ExploreCategoriesHiddenChangedClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    ExploreCategoriesFragment.onHiddenChangedBody((ExploreCategoriesFragment) state[0], Conversions.booleanValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
