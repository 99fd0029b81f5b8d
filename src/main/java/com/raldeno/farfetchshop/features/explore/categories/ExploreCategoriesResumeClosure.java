/*
 * Closure for onResume. Its stored state holds the fragment and the join point, and run passes
 * them to onResumeBody, ignores its own arguments and returns null.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExploreCategoriesResumeClosure extends AroundClosure {
  public ExploreCategoriesResumeClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    ExploreCategoriesFragment.onResumeBody((ExploreCategoriesFragment) state[0], (JoinPoint) state[1]);
    return null;
  }
}
