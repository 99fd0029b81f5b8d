/*
 * Bound function reference that hands a loading flag to the ProductListSizeGuideFragment receiver,
 * showing or hiding its main loading state.
 */
package com.raldeno.farfetchshop.features.product

class MainLoadingFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), kotlin.jvm.functions.Function1<Boolean, Any?> {
    override fun invoke(show: Boolean) {
        (this.receiver as ProductListSizeGuideFragment).showMainLoading(show)
    }
}
