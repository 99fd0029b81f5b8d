/*
 * Declares a lookup that returns an object for an untyped key, or null.
 */
package com.raldeno.checkout.common.factory

interface FactoryStrategy {
	fun getInstanceOf(javaClass: Any): Any?
}
