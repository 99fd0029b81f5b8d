/*
 * A DisposableEffect result that removes the given observer from its owner's lifecycle when the
 * effect leaves composition or its keys change.
 */
package com.raldeno.farfetchshop.features.authentication.otp

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ConfirmOtpDisposable(
    private val owner: LifecycleOwner, private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
