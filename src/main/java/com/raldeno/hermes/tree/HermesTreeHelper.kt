package com.raldeno.hermes.tree

import com.raldeno.hermes.formatter.DataType
import java.util.regex.Pattern

internal object HermesTreeHelper {
    /**
     * Matches one or more trailing anonymous-class suffixes, e.g. "$1$2".
     */
    val anonymousSuffixPattern: Pattern = Pattern.compile("(\\$\\d+)+$")

    /**
     * Check if string is delimited on the given pattern,
     * It must be surrounded by the pattern
     */
    fun isDelimited(string: String, wholeString: String, pattern: String): Boolean {
        // The segment counts only if it appears anywhere in the whole string with a delimiter on
        // each side; blank segments never count.
        return string.isNotBlank() && string.isNotEmpty() && wholeString.contains("$pattern$string$pattern")
    }

    /**
     * For a given Stack Trace Element generates a String tag representation
     *
     * @return a String describing the call location of a log message.
     */
    fun createStackElementTag(element: StackTraceElement): String {
        // "com.app.Foo$1$2" becomes "Foo$1$2" and then "Foo"; a named inner class keeps its
        // suffix, e.g. "Outer$Inner".
        var tag = element.className.substringAfterLast('.')
        val m = anonymousSuffixPattern.matcher(tag)
        if (m.find()) {
            tag = m.replaceAll("")
        }
        return tag
    }

    /**
     * Removes all tags from the message and returns them as an associatedTags
     * And keep track of them onto a processed message
     */
    fun getAssociatedTags(wholeMessage: String): HermesProcessedEvent {
        val associatedTags = mutableListOf<String>()
        // "ΘaΘΘbΘmsg" splits into "", "a", "", "b", "msg"; "a" and "b" are kept because "ΘaΘ" and
        // "ΘbΘ" occur in the message.
        for (tag in wholeMessage.split(HermesTreeConfigurations.tagDelimiter)) {
            if (isDelimited(
                    string = tag,
                    wholeString = wholeMessage,
                    pattern = HermesTreeConfigurations.tagDelimiter,
                )
            ) {
                associatedTags.add(tag)
            }
        }
        // Only the text after the last tag delimiter remains, so a delimiter inside the message
        // body also cuts off everything before it.
        var message =
            wholeMessage.split(HermesTreeConfigurations.tagDelimiter).last()
        var headline: String? = null
        // Only the first delimited segment becomes the headline.
        for (tag in message.split(HermesTreeConfigurations.headlineDelimiter)) {
            if (isDelimited(
                    string = tag,
                    wholeString = message,
                    pattern = HermesTreeConfigurations.headlineDelimiter,
                )
            ) {
                headline = tag
                break
            }
        }
        message = message.split(HermesTreeConfigurations.headlineDelimiter).last()
        var associatedDataType: String? = null
        for (tag in message.split(HermesTreeConfigurations.dataTypeDelimiter)) {
            if (isDelimited(
                    string = tag,
                    wholeString = message,
                    pattern = HermesTreeConfigurations.dataTypeDelimiter,
                )
            ) {
                associatedDataType = tag
                break
            }
        }
        val processedMessage =
            message.split(HermesTreeConfigurations.dataTypeDelimiter).last()
        // valueOf throws IllegalArgumentException when the text is not a DataType constant name.
        val dataType = associatedDataType?.let { DataType.valueOf(it) }

        return HermesProcessedEvent(
            headline = headline,
            description = processedMessage,
            tags = associatedTags,
            dataType = dataType,
        )
    }
}
