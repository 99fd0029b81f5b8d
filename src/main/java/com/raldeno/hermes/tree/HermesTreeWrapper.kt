package com.raldeno.hermes.tree

import com.raldeno.hermes.formatter.DataType
import timber.log.Timber

/**
 * Allows to define what headline, and tags the user wants the message to be prepended.
 * This means that when using log, through Timber on a regular way, the headline and tags will be prepend to the delimited the indicated way.
 *
 * Only works with specific {@link Log} methods.
 */
public class HermesTreeWrapper(
    private val refTree: Timber.Tree,
    private val tags: MutableList<String>,
    private val headline: String? = null,
    private val dataType: DataType? = null,
) : Timber.Tree() {

    // Goes through the vararg overload, with the tag as message and the decorated message and throwable as arguments
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, *arrayOf<Any?>(decorateMessage(message), t))
    }

    /**
     * Each message overload decorates a non-null message before forwarding to refTree; a null
     * message passes through undecorated.
     */
    override fun i(message: String?, vararg args: Any?) = refTree.i(message?.let { decorateMessage(it) }, *args)

    /**
     * Throwable-only overloads forward without decoration, so the wrapper's tags, headline and
     * data type are not attached.
     */
    override fun i(t: Throwable?) = refTree.i(t)

    override fun i(t: Throwable?, message: String?, vararg args: Any?) = refTree.i(t, message?.let { decorateMessage(it) }, *args)

    override fun v(message: String?, vararg args: Any?) = refTree.v(message?.let { decorateMessage(it) }, *args)

    override fun v(t: Throwable?) = refTree.v(t)

    override fun v(t: Throwable?, message: String?, vararg args: Any?) = refTree.v(t, message?.let { decorateMessage(it) }, *args)

    override fun d(message: String?, vararg args: Any?) = refTree.d(message?.let { decorateMessage(it) }, *args)

    override fun d(t: Throwable?) = refTree.d(t)

    override fun d(t: Throwable?, message: String?, vararg args: Any?) = refTree.d(t, message?.let { decorateMessage(it) }, *args)

    override fun w(message: String?, vararg args: Any?) = refTree.w(message?.let { decorateMessage(it) }, *args)

    override fun w(t: Throwable?) = refTree.w(t)

    override fun w(t: Throwable?, message: String?, vararg args: Any?) = refTree.w(t, message?.let { decorateMessage(it) }, *args)

    override fun e(message: String?, vararg args: Any?) = refTree.e(message?.let { decorateMessage(it) }, *args)

    override fun e(t: Throwable?) = refTree.e(t)

    override fun e(t: Throwable?, message: String?, vararg args: Any?) = refTree.e(t, message?.let { decorateMessage(it) }, *args)

    override fun wtf(message: String?, vararg args: Any?) = refTree.wtf(message?.let { decorateMessage(it) }, *args)

    override fun wtf(t: Throwable?) = refTree.wtf(t)

    override fun wtf(t: Throwable?, message: String?, vararg args: Any?) = refTree.wtf(t, message?.let { decorateMessage(it) }, *args)

    override fun log(priority: Int, t: Throwable?) = refTree.log(priority, t)

    override fun log(priority: Int, message: String?, vararg args: Any?) = refTree.log(priority, message?.let { decorateMessage(it) }, *args)

    override fun log(priority: Int, t: Throwable?, message: String?, vararg args: Any?) =
        refTree.log(priority, t, message?.let { decorateMessage(it) }, *args)

    /**
     * Convenience method to success log, since we don't have a direct method to log a success we interpret it will INFO and add the SUCCESS tag
     */
    public fun s(message: String?, vararg args: Any?) {
        // The tag is added to the wrapper's own list only for this message and removed again
        // afterwards, so later messages through this wrapper are not affected.
        tags.add(HermesTimberConstants.SUCCESS)
        try {
            i(message, *args)
        } finally {
            tags.removeAt(tags.lastIndex)
        }
    }

    /**
     * Before the message is forwarded prepend the information tags, headline and data type to the message for process in Hermes
     */
    private fun decorateMessage(message: String): String {
        // The order mirrors the parsing in HermesTreeHelper.getAssociatedTags. Tags must be
        // outermost, then the headline, then the data type, because each stage keeps only the text
        // after the last delimiter of its kind. E.g. tags [a], headline H, DataType X and message
        // m give "ΘaΘ⊕H⊕◊X◊m".
        val messageWithDataType = prefixWithDataType(message)
        val messageWithHeadline = prefixWithHeadline(messageWithDataType)
        return prefixWithTags(messageWithHeadline)
    }

    /**
     * Adds the Data Type to the message, using the matching syntax
     * This will be removed before being forwarded to {@link Timber.Tree} and simple for recovery
     */
    private fun prefixWithDataType(message: String): String {
        val stringBuilder = StringBuilder()
        val dataTypePattern: String = HermesTreeConfigurations.dataTypeDelimiter
        if (dataType != null)
            // The enum name is written so that DataType.valueOf can recover it when parsing.
            stringBuilder.append(dataTypePattern + dataType.name + dataTypePattern)
        stringBuilder.append(message)
        return stringBuilder.toString()
    }

    /**
     * Adds the Headline to the message, using the matching syntax
     * This will be removed before being forwarded to {@link Timber.Tree} and simple for recovery
     */
    private fun prefixWithHeadline(message: String): String {
        val stringBuilder = StringBuilder()
        val headlinePattern: String = HermesTreeConfigurations.headlineDelimiter
        if (headline != null)
            stringBuilder.append(headlinePattern + headline + headlinePattern)
        stringBuilder.append(message)
        return stringBuilder.toString()
    }

    /**
     * Adds the Tags to the message, using the matching syntax.
     * This will be removed before being forwarded to {@link Timber.Tree} and simple for recovery
     */
    private fun prefixWithTags(message: String): String {
        val stringBuilder = StringBuilder()
        val tagPattern: String = HermesTreeConfigurations.tagDelimiter
        // Each tag is wrapped on its own. An empty list adds nothing, and a blank tag is not
        // recovered because isDelimited rejects blank segments.
        for (h in tags) {
            stringBuilder.append(tagPattern + h + tagPattern)
        }
        stringBuilder.append(message)
        return stringBuilder.toString()
    }
}
