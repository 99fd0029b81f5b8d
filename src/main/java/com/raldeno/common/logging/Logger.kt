package com.raldeno.common.logging

/**
 * Provides custom logging methods
 */
interface Logger {

    fun d(msg: String)
    /**
     * Each level has a message-only overload and a throwable overload whose message defaults to
     * null.
     */
    fun d(throwable: Throwable, msg: String? = null)

    fun e(msg: String)
    fun e(throwable: Throwable, msg: String? = null)

    fun i(msg: String)
    fun i(throwable: Throwable, msg: String? = null)

    fun v(msg: String)
    fun v(throwable: Throwable, msg: String? = null)

    fun w(msg: String)
    fun w(throwable: Throwable, msg: String? = null)

    fun wtf(msg: String)
    fun wtf(throwable: Throwable, msg: String? = null)

    /**
     * Get an existent logger with given tag or create a new one with new tag.
     */
    fun tag(tag: String): Logger

}
