/*
 * Callable taking an optional phone number; casts its receiver to AccessRewardDetailsFragment and
 * hands the value to onPhoneNumberClick.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import kotlin.jvm.internal.FunctionReferenceImpl

class ContactPhoneClick
    (arity: Int,recv:Any,owner:Class<*>,fName:String,signature:String, x0: Int) : FunctionReferenceImpl(arity,recv,owner, fName, signature, x0), (String?) -> Any? {
    override fun invoke(p1: String?) {
        (this.receiver as AccessRewardDetailsFragment).onPhoneNumberClick(p1)
    }

}
