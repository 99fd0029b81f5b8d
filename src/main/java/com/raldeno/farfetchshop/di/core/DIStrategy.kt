package com.raldeno.farfetchshop.di.core

import com.raldeno.common.factory.FactoryStrategy

/**
 * [FactoryStrategy] that resolves instances through [RaldenoDI].
 * Returns null when no instance can be provided.
 */
internal class DIStrategy : FactoryStrategy {
    override fun getInstanceOf(javaClass: Any): Any? {
        var instance: Any? = null
        try {
            // A non-Class argument fails the cast and, like a missing provider, yields null
            // instead of throwing.
            instance = RaldenoDI.getInstance(javaClass as Class<*>)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return instance
    }
}
