/*
 * Closure for the onHiddenChanged around advice. Its state holds the fragment, the boxed hidden
 * flag and the join point, and run unboxes the flag with Conversions.booleanValue before calling
 * callSuperOnHiddenChanged.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class AddEditAddressFragment$AjcClosure5 extends AroundClosure {
    public AddEditAddressFragment$AjcClosure5(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        AddEditAddressFragment.callSuperOnHiddenChanged((AddEditAddressFragment) objArr2[0], Conversions.booleanValue(objArr2[1]), (JoinPoint) objArr2[2]);
        return null;
    }
}
