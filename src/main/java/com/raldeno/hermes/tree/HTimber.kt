/*
 * Gives Java callers static, Timber-style logging methods that take a headline and an optional
 * description, each passing both strings to the Timber call of the same name. The tags and
 * dataType methods instead return a HermesTreeWrapperBuilder from the matching Timber.Forest
 * extensions.
 */
package com.raldeno.hermes.tree

import com.raldeno.hermes.formatter.DataType

import timber.log.Timber

object HTimber {
    @JvmStatic
    @JvmOverloads
    fun e(headline: String, description: String = "") = Timber.e(headline, description)

    @JvmStatic
    @JvmOverloads
    fun w(headline: String, description: String = "") = Timber.w(headline, description)

    @JvmStatic
    @JvmOverloads
    fun wtf(headline: String, description: String = "") = Timber.wtf(headline, description)

    @JvmStatic
    @JvmOverloads
    fun v(headline: String, description: String = "") = Timber.v(headline, description)

    @JvmStatic
    @JvmOverloads
    fun i(headline: String, description: String = "") = Timber.i(headline, description)

    @JvmStatic
    @JvmOverloads
    fun s(headline: String, description: String = "") = Timber.s(headline, description)

    @JvmStatic
    @JvmOverloads
    fun d(headline: String, description: String = "") = Timber.d(headline, description)

    @JvmStatic
    fun tags(vararg tags: String): HermesTreeWrapperBuilder = Timber.tags(*tags)

    @JvmStatic
    fun dataType(dataType: DataType): HermesTreeWrapperBuilder = Timber.dataType(dataType)
}
