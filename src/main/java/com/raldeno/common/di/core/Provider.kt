package com.raldeno.common.di.core

/**
 * Interface that is used in automatically generate provider functions
 */
interface Provider {
	/**
	 * Method that receives a clazz and return a new instance for this class
	 */
	fun provide(clazz: Class<*>): Any
}
