/*
 * AspectJ around-closure for the recommendations listing. When the advice proceeds, run unpacks
 * fragment, view, saved state and join point from its state array in that order and calls
 * RecommendationsListFragment.applyInfoAfterViewCreated. It ignores its args parameter and returns
 * null.
 */
package com.raldeno.farfetchshop.fragments.listing;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class RecommendationsViewCreatedClosure extends AroundClosure {
	public RecommendationsViewCreatedClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		RecommendationsListFragment.applyInfoAfterViewCreated((RecommendationsListFragment) state[0], (View) state[1], (Bundle) state[2], (JoinPoint) state[3]);
		return null;
	}
}
