/*
 * Wraps a Timber tree for chained logging: tags and a data type are set by calls that return the
 * same builder, then each logging method makes a new HermesTreeWrapper from the tree, the current
 * tags and the headline, and passes the description to that wrapper's method of the same name.
 */
package com.raldeno.hermes.tree

import com.raldeno.hermes.formatter.DataType
import timber.log.Timber

data class HermesTreeWrapperBuilder(val refTree: Timber.Tree, var tags: List<String> = listOf(), var dataType: DataType? = null) {

    /**
     * toMutableList gives each wrapper its own copy of the tags.
     */
    fun createTree(headline: String, tags: List<String>): HermesTreeWrapper {
        return HermesTreeWrapper(refTree, tags.toMutableList(), headline)
    }

    @JvmOverloads
    fun v(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.v(description)
    }

    @JvmOverloads
    fun d(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.d(description)
    }

    @JvmOverloads
    fun i(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.i(description)
    }

    @JvmOverloads
    fun w(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.w(description)
    }

    @JvmOverloads
    fun e(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.e(description)
    }

    @JvmOverloads
    fun s(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.s(description)
    }

    @JvmOverloads
    fun wtf(headline: String, description: String = "") {
        val treeWrapper = createTree(headline, tags)
        treeWrapper.wtf(description)
    }

    fun dataType(dataType: DataType): HermesTreeWrapperBuilder {
        this.dataType = dataType
        return this
    }

    /**
     * Replaces the tags rather than adding to them, so tags("a") then tags("b") leaves only b, and
     * a call with no arguments clears them.
     */
    fun tags(vararg tags: String): HermesTreeWrapperBuilder {
        this.tags = tags.toList()
        return this
    }
}
