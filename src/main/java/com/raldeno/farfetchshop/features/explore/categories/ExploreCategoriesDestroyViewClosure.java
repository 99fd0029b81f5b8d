/*
 * Holds the fragment and its join point in the closure's state array. run calls
 * ExploreCategoriesFragment.onDestroyViewBody with them, ignores its own arguments and returns
 * null because the lifecycle method is void.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExploreCategoriesDestroyViewClosure extends AroundClosure {
  public ExploreCategoriesDestroyViewClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    ExploreCategoriesFragment.onDestroyViewBody((ExploreCategoriesFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
