/*
 * Carries the click body of the country-change dialog listener as an AspectJ around closure, so
 * MeAspect's advice can run applyCountryChange with the stored listener and join point.
 */
package com.raldeno.farfetchshop.fragments.me;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CountriesListFragment$1$AjcClosure1 extends AroundClosure {
    @Override
    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        CountriesListFragment$1.applyCountryChange((CountriesListFragment$1)state[0], (JoinPoint)state[1]);
        return null;
    }
    public CountriesListFragment$1$AjcClosure1(Object[] args) {
        super(args);
    }
}
