/*
 * Carries the arguments of one openMenuSubCategory call into ShopMenuAspect's around advice. When
 * the advice proceeds, run ignores its own args and unpacks the state array built by
 * openMenuSubCategory: fragment, sub-category, parent category, boxed gender and join point. It
 * passes them to onMenuSubCategoryCollected, which performs the navigation, and then returns null.
 */
package com.raldeno.farfetchshop.fragments.navigation;

import com.raldeno.farfetchshop.models.shopmenu.ShopMenuCategory;
import com.raldeno.farfetchshop.models.shopmenu.ShopMenuSubCategory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class ShopGenderNavFragment$AjcClosure1 extends AroundClosure {
    public ShopGenderNavFragment$AjcClosure1(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        ShopGenderNavFragment.onMenuSubCategoryCollected((ShopGenderNavFragment) state[0], (ShopMenuSubCategory) state[1], (ShopMenuCategory) state[2], Conversions.intValue(state[3]), (JoinPoint) state[4]);
        return null;
    }
}
