/*
 * AspectJ around-closure for the change-password click. When MeAspect's advice proceeds, run takes
 * the listener, clicked view and join point from its state array in that order and calls
 * ChangePasswordClickListener.validateAndSubmit.
 */
package com.raldeno.farfetchshop.fragments.me;

import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ChangePasswordClickClosure extends AroundClosure {
	public ChangePasswordClickClosure(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ChangePasswordClickListener.validateAndSubmit((ChangePasswordClickListener) state[0], (View) state[1], (JoinPoint) state[2]);
		return null;
	}
}
