/*
 * Carries one openMenuCategory call into ShopMenuAspect's around advice. When the advice proceeds,
 * run ignores its args, unboxes gender and passes fragment, category, gender and join point from
 * the state array to onMenuCategoryCollected, which performs the navigation.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShopGenderNavFragment$AjcClosure5 extends AroundClosure {
    public ShopGenderNavFragment$AjcClosure5(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShopGenderNavFragment.onMenuCategoryCollected((ShopGenderNavFragment) state[0], (ShopMenuCategory) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
