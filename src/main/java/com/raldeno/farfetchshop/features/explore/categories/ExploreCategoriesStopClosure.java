/*
 * Closure for onStop. Its stored state holds the fragment and the join point, and run passes them
 * to onStopBody, ignores its own arguments and returns null.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExploreCategoriesStopClosure extends AroundClosure {
  public ExploreCategoriesStopClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    ExploreCategoriesFragment.onStopBody((ExploreCategoriesFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
