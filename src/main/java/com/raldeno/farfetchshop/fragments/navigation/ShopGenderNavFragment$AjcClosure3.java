/*
 * Carries one openTopSubCategory call into ShopMenuAspect's around advice. When the advice
 * proceeds, run ignores its args, unboxes gender and passes fragment, sub-category, gender and
 * join point from the state array to onTopSubCategoryCollected, which performs the navigation.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShopGenderNavFragment$AjcClosure3 extends AroundClosure {
    public ShopGenderNavFragment$AjcClosure3(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShopGenderNavFragment.onTopSubCategoryCollected((ShopGenderNavFragment) state[0], (ShopMenuSubCategory) state[1], Conversions.intValue(state[2]), (JoinPoint) state[3]);
        return null;
    }
}
