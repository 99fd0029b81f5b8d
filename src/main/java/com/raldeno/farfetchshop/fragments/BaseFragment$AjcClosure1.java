/*
 * Holds the arguments of an intercepted BaseFragment request-error call so AspectJ around advice
 * can resume it: run unpacks the fragment, error, int and join point from state and invokes the
 * wrapped body.
 */
package com.raldeno.farfetchshop.fragments;

import com.raldeno.toolkit.http.RequestError;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class BaseFragment$AjcClosure1 extends AroundClosure {
	public BaseFragment$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		BaseFragment.handleRequestErrorAroundBody((BaseFragment) state[0], (RequestError) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
		return null;
	}
}
