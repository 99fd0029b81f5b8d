package com.raldeno.common.factory

/**
 * Interface to act as the main point of the Factory design pattern
 */
interface FactoryStrategy {
    /**
     * Creates an object based on the received class, or casts the class to the correspondent one that
     * we want to create
     */
    fun getInstanceOf(javaClass: Any): Any?
}
