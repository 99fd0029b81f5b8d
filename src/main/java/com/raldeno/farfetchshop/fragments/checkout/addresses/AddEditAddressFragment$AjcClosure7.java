/*
 * Closure for the onResume around advice. When the advice proceeds, run casts state index 0 to the
 * fragment and index 1 to the join point, then calls callSuperOnResume.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddEditAddressFragment$AjcClosure7 extends AroundClosure {
    public AddEditAddressFragment$AjcClosure7(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        AddEditAddressFragment.callSuperOnResume((AddEditAddressFragment) objArr2[0], (JoinPoint) objArr2[1]);
        return null;
    }
}
