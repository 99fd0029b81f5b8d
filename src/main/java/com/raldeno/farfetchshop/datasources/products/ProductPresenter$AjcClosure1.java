/*
 * Closure given to AspectJ around advice; when the advice proceeds, run unpacks the presenter,
 * product and join point from its state and calls ProductPresenter.assignProduct.
 */
package com.raldeno.farfetchshop.datasources.products;

import com.raldeno.farfetchshop.models.ui.FFProduct;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ProductPresenter$AjcClosure1 extends AroundClosure {
	public ProductPresenter$AjcClosure1(Object[] args) {
		super(args);
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		ProductPresenter.assignProduct((ProductPresenter)state[0], (FFProduct)state[1], (JoinPoint) state[2]);
		return null;
	}
}
