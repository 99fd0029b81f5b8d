package com.raldeno.common

import android.content.Context

/**
Stores the application context. Necessary for use in modules that depend on the "common" module,
since it is sometimes necessary for the applications to pass this information to get the app
context.
 */
object ContextProvider {

	private var appContext: Context? = null

	/**
	Static creation method, called by Applications onCreate. Must be called before first use.
	 */
	fun create(context: Context) {
		// Stored as passed; a later call replaces the earlier context.
		appContext = context
	}

	/**
	Static access method to get the app context.
	 */
	fun getAppContext(): Context {
		// Throws until create has run, so callers always get a non-null Context.
		return appContext
			?: throw NullPointerException(
				"App context is null. Ensure to call create() in the Application class."
			)
	}
}
