/*
 * Callable that takes an optional email address, casts its receiver to AccessRewardDetailsFragment
 * and forwards the value to onEmailClick.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import kotlin.jvm.internal.FunctionReferenceImpl

private class ContactEmailClick(arity: Int, receiver:Any,owner:Class<*>,fName:String,signature:String, x0: Int) :
    FunctionReferenceImpl(arity, receiver,owner, fName, signature, x0), (String?) -> Any? {
    override fun invoke(p1: String?) {
        (this.receiver as AccessRewardDetailsFragment).onEmailClick(p1)
    }

}
