package com.raldeno.common.logging.loggers

import com.raldeno.common.logging.Logger
import timber.log.Timber

/**
 * Implementation of the logger using the Timber.
 */
internal class TimberLogger private constructor(plantTree: Boolean) : Logger {

    constructor() : this(true)

    /**
     * Empty until tag is called.
     */
    @JvmField
    var currentTag: String = ""

    init {
        // Plants a new DebugTree on every public construction, so each extra such instance makes
        // every log print once more.
        if (plantTree) Timber.plant(Timber.DebugTree())
    }

    override fun d(msg: String) = Timber.tag(currentTag).d(msg)

    override fun e(msg: String) = Timber.tag(currentTag).e(msg)

    override fun i(msg: String) = Timber.tag(currentTag).i(msg)

    override fun v(msg: String) = Timber.tag(currentTag).v(msg)

    override fun w(msg: String) = Timber.tag(currentTag).w(msg)

    override fun wtf(msg: String) = Timber.tag(currentTag).wtf(msg)

    override fun d(throwable: Throwable, msg: String?) = Timber.tag(currentTag).d(throwable, msg)

    override fun e(throwable: Throwable, msg: String?) = Timber.tag(currentTag).e(throwable, msg)

    override fun i(throwable: Throwable, msg: String?) = Timber.tag(currentTag).i(throwable, msg)

    override fun v(throwable: Throwable, msg: String?) = Timber.tag(currentTag).v(throwable, msg)

    override fun w(throwable: Throwable, msg: String?) = Timber.tag(currentTag).w(throwable, msg)

    override fun wtf(throwable: Throwable, msg: String?) =
        Timber.tag(currentTag).wtf(throwable, msg)

    /**
     * Returns a new instance with the given tag, so each holder keeps its own tag.
     */
    override fun tag(tag: String): TimberLogger {
        val tagged = TimberLogger(false)
        tagged.currentTag = tag
        return tagged
    }
}
