/*
 * Resolves service instances through a pluggable FactoryStrategy, which must be assigned before
 * any lookup, or the lateinit access throws; a null result raises IllegalStateException naming the
 * class and the strategy.
 */
package com.raldeno.checkout.domain.services

import com.raldeno.checkout.common.factory.FactoryStrategy

object CheckoutServiceFactory {

    lateinit var factoryStrategy: FactoryStrategy

    @JvmStatic
    fun <T> getInstance(javaClass: Class<T>): T {
        val instance = this.factoryStrategy.getInstanceOf(javaClass) as? T
        this.checkInstance(instance, javaClass)
        return instance!!
    }

    fun <T> checkInstance(instance: Any?, javaClass: T) {
        if (instance == null) {
            throw IllegalStateException(
                "A instance for $javaClass couldn't be found. You must specify a instance for this class on $factoryStrategy"
            )
        }
    }

    /**
     * Because T is reified, the safe cast checks the real type here, so an instance of the wrong
     * type also becomes null and fails the check.
     */
    inline fun <reified T> get(): T {
        val instance = this.factoryStrategy.getInstanceOf(T::class.java) as? T
        this.checkInstance(instance, T::class.java)
        return instance!!
    }
}
