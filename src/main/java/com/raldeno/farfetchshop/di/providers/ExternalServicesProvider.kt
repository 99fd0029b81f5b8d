/*
 * Supplies external services, checking a per-instance override map before the built-in mapping,
 * where only Authentication is known and any other class raises NoClassDefFoundError.
 */
package com.raldeno.farfetchshop.di.providers

import com.raldeno.auth.Authentication
import com.raldeno.auth.FFAuthentication
import com.raldeno.common.di.core.Provider

internal class ExternalServicesProvider : Provider {

    private val overrides = mutableMapOf<Class<*>, Any>()

    override fun provide(clazz: Class<*>): Any =
        overrides[clazz] ?: when (clazz) {

            Authentication::class.java -> FFAuthentication.getInstance()!!

            else -> throw NoClassDefFoundError("External service $clazz not found in ExternalServicesProvider")
        }

    /**
     * Replaces any earlier override for the same class.
     */
    fun overrideInstance(clazz: Class<*>, instance: Any) {
        overrides[clazz] = instance
    }
}
