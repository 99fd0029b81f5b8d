/*
 * Holds the fragment, view, saved-state bundle and join point in its state array. When the
 * tracking aspect's around advice proceeds, run casts them back in that order and calls bindViews.
 */
package com.raldeno.farfetchshop.fragments.checkout.addresses;

import android.os.Bundle;
import android.view.View;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class AddEditAddressFragment$AjcClosure1 extends AroundClosure {
    public AddEditAddressFragment$AjcClosure1(Object[] objArr) {
        super(objArr);
    }

    @Override
    public Object run(Object[] objArr) {
        Object[] objArr2 = this.state;
        AddEditAddressFragment.bindViews((AddEditAddressFragment) objArr2[0], (View) objArr2[1], (Bundle) objArr2[2], (JoinPoint) objArr2[3]);
        return null;
    }
}
