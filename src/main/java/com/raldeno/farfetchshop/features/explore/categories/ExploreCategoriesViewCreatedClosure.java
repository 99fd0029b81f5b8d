/*
 * Closure for onViewCreated. Its stored state holds the fragment, view, saved bundle and join
 * point in that order, and run casts and passes them to onViewCreatedBody, ignoring its own
 * arguments.
 */
package com.raldeno.farfetchshop.features.explore.categories;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ExploreCategoriesViewCreatedClosure extends AroundClosure {
  public ExploreCategoriesViewCreatedClosure(Object[] args) {
    super(args);
  }
  public Object run(Object[] args) {
    Object[] state = this.state;
    ExploreCategoriesFragment.onViewCreatedBody((ExploreCategoriesFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
    return null;
  }
}
