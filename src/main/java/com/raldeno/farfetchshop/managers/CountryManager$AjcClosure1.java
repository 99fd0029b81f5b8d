/*
 * Carries setCountry's arguments into the custom dimension aspect. The state array holds the
 * manager, country, boxed locale flag and join point in that order, and run unpacks them to call
 * CountryManager.applyCountry, returning null for the void method.
 */
package com.raldeno.farfetchshop.managers;

import com.raldeno.sdk.models.geographic.Country;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class CountryManager$AjcClosure1 extends AroundClosure {
  public CountryManager$AjcClosure1(Object[] args) {
    super(args);

  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    CountryManager manager = (CountryManager) state[0];
    Country country = (Country) state[1];
    boolean updateLocales = Conversions.booleanValue(state[2]);
    JoinPoint joinPoint = (JoinPoint) state[3];
    CountryManager.applyCountry(manager,country,updateLocales,joinPoint);
    return null;
  }
}
