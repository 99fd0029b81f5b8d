/*
 * A do-nothing Logger that AppLogger holds until provideLogger is called: every log overload
 * returns Unit and drops its arguments.
 */
package com.raldeno.common.logging.loggers

import com.raldeno.common.logging.Logger

/**
 * Default logger, do nothing.
 */
internal class EmptyLogger : Logger {

    override fun d(msg: String) = Unit

    override fun e(msg: String) = Unit

    override fun i(msg: String) = Unit

    override fun v(msg: String) = Unit

    override fun w(msg: String) = Unit

    override fun wtf(msg: String) = Unit

    override fun d(throwable: Throwable, msg: String?) = Unit

    override fun e(throwable: Throwable, msg: String?)  = Unit

    override fun i(throwable: Throwable, msg: String?) = Unit

    override fun v(throwable: Throwable, msg: String?) = Unit

    override fun w(throwable: Throwable, msg: String?) = Unit

    override fun wtf(throwable: Throwable, msg: String?) = Unit

    /**
     * Returns itself, since there is no tag to keep. A logger fetched through AppLogger.tag before
     * provideLogger is called stays this instance and keeps dropping logs afterwards.
     */
    override fun tag(tag: String): Logger = this
}
