/*
 * Closure for the onDestroyView around advice. When the advice proceeds, run casts state index 0
 * to the fragment and index 1 to the join point, then calls callSuperOnDestroyView.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddEditAddressFragment$AjcClosure11 extends AroundClosure {
    public AddEditAddressFragment$AjcClosure11(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        AddEditAddressFragment.callSuperOnDestroyView((AddEditAddressFragment) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
