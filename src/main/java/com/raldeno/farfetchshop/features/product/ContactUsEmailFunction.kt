/*
 * Bound function reference that passes a possibly null email string to the email-click handler of
 * its BaseProductFragment receiver.
 */
package com.raldeno.farfetchshop.features.product

class ContactUsEmailFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<String?, Any?> {
    /**
     * Null is passed on unchanged.
     */
    override fun invoke(email: String?) {
        (this.receiver as BaseProductFragment<*>).onEmailClick(email)
    }

}
