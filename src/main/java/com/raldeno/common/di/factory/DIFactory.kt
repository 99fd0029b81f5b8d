package com.raldeno.common.di.factory

import com.raldeno.common.factory.FactoryStrategy

/**
 * Class that implements factory based on the current FactoryStrategy.
 */
object DIFactory {

	/**
	 * Instance of the current FactoryStrategy
	 */
	lateinit var factoryStrategy: FactoryStrategy

	/**
	 * Method responsible for receive a instance of the class passed or throw a exception
	 */
	@JvmStatic
	fun <T : Any> getInstance(javaClass: Class<T>): T {
		// A null from the strategy makes checkInstance throw IllegalStateException, so the !!
		// never sees null.
		return (factoryStrategy.getInstanceOf(javaClass) as? T).also { it.checkInstance(javaClass) }!!
	}

	/**
	 * Method responsible for check if the instance provided is not null and throw a exception
	 */
	fun <T : Any> Any?.checkInstance(javaClass: T) {
		// A null receiver means no instance was found; the message names the strategy it must be
		// registered on.
		this ?: throw IllegalStateException(
			"A instance for $javaClass couldn't be found. You must specify a instance for this class on $factoryStrategy".toString()
		)
	}

	/**
	 * The same check, called with the instance as its first argument.
	 */
	@JvmName("checkInstanceOf")
	fun <T : Any> checkInstance(instance: Any?, javaClass: T) = instance.checkInstance(javaClass)

	/**
	 * Method responsible for get a instance or throw a exception
	 */
	inline fun <reified T : Any> get(): T {
		// With reified T the cast also turns a wrong-typed instance into null, which then throws.
		return (factoryStrategy.getInstanceOf(T::class.java) as? T).also { it.checkInstance(T::class.java) }!!
	}
}

/**
 * Inline method for get a instance or throw a exception
 */
inline fun <reified T : Any> get(): T = DIFactory.get<T>()
