/*
 * Forwards each bottom-sheet event to the credit-details handler of the bound BaseProductFragment
 * receiver, acting as a one-argument function reference.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.branding.ds.compose.organisms.bottomsheets.events.BottomSheetEvent

class CreditDetailsEventFunction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String,
    signature: String,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    kotlin.jvm.functions.Function1<BottomSheetEvent, Any?> {
    /**
     * The cast throws ClassCastException unless the bound receiver is a BaseProductFragment.
     */
    override fun invoke(event: BottomSheetEvent) {
        (this.receiver as BaseProductFragment<*>).processCreditDetailsEvent(event)
    }
}
