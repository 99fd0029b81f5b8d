package com.raldeno.common

import android.content.Context

/**
Stores the application context. Necessary for use in modules that depend on the "common" module,
since it is sometimes necessary for the applications to pass this information to get the app
context.
 */
object ContextProvider {

	private var context: Context? = null

	/** The same context as getAppContext, for Kotlin property access. */
	@get:JvmName("appContextProperty")
	val appContext: Context
		get() = getAppContext()

	/**
	Static creation method, called by Applications onCreate. Must be called before first use.
	 */
	@JvmStatic
	fun create(context: Context) {
		// Stored as passed; a later call replaces the earlier context.
		this.context = context
	}

	/**
	Static access method to get the app context.
	 */
	@JvmStatic
	fun getAppContext(): Context {
		// Throws until create has run, so callers always get a non-null Context.
		return context
			?: throw NullPointerException(
				"App context is null. Ensure to call create() in the Application class."
			)
	}
}
