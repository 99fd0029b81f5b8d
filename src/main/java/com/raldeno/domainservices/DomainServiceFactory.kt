/*
 * Hands out typed instances from a shared FactoryStrategy, and throws IllegalStateException when
 * the strategy yields nothing usable.
 */
package com.raldeno.domainservices

import com.raldeno.common.factory.FactoryStrategy

object DomainServiceFactory {
    /**
     * Must be assigned before any lookup, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var factoryStrategy: FactoryStrategy

    inline fun <reified T> get(): T {
        // Reified T makes this cast yield null on a type mismatch, which checkInstance then
        // rejects.
        val instance = factoryStrategy.getInstanceOf(T::class.java) as? T
        checkInstance(instance, T::class.java)
        return instance!!
    }

    @JvmStatic
    fun <T> getInstance(javaClass: Class<T>): T {
        val instance = factoryStrategy.getInstanceOf(javaClass) as? T
        checkInstance(instance, javaClass)
        return instance!!
    }

    fun <T : Any> checkInstance(instance: Any?, javaClass: T) {
        check(instance != null) {
            "A instance for $javaClass couldn't be found. You must specify a instance for this class on $factoryStrategy"
        }
    }
}
