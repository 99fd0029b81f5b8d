/*
 * Base for tracking providers that flattens an attribute map of arbitrary values into strings and
 * logs an event with its attributes under a per-class tag. printAttributesMap accepts the string
 * map that convertToStringMap returns. Subclasses must implement the deprecated send method and
 * may override the customer-id setter, which does nothing by default.
 */
package com.raldeno.tracking.provider

import com.raldeno.utils.logging.SimpleLogger

abstract class FFTrackingProvider {
    /**
     * Defaults to the runtime subclass's simple name, so each concrete provider logs under its own
     * name.
     */
    var tag: String = this::class.java.simpleName

    fun convertToStringMap(attributes: Map<String, Any>): Map<String, String> {
        val mappedObjects = HashMap<String, String>(attributes.size)
        for (key in attributes.keys) {
            // Arrays are printed by content, so doubleArrayOf(1.0, 2.5) becomes "[1.0, 2.5]"
            // rather than an identity string; every other value uses toString.
            when (val value = attributes[key]) {
                is String -> mappedObjects[key] = value

                is DoubleArray -> {
                    mappedObjects[key] = value.contentToString()
                }

                is IntArray -> {
                    mappedObjects[key] = value.contentToString()
                }

                else -> {
                    mappedObjects[key] = value.toString()
                }
            }
        }

        return mappedObjects
    }

    fun printAttributesMap(eventName: String?, attributes: Map<String, String>) {
        SimpleLogger.log(tag, " --------------------------------------------- ")
        SimpleLogger.log(tag, " Event: $eventName")
        // The separator lines and the event line are logged even for an empty map; only the
        // attribute block is skipped.
        if (attributes.isNotEmpty()) {
            SimpleLogger.log(tag, " Attributes: ")
            attributes.keys.forEach {
                SimpleLogger.log(tag, "    -> $it : ${attributes[it]}")
            }
        }
        SimpleLogger.log(tag, " --------------------------------------------- ")
    }

    open fun setCustomerId(customerId: String) {}

    @Deprecated("")
    abstract fun printAndSendData(
        eventName: String,
        attributes: Map<String, String>,
        customerValueIncrease: Double,
        screenTag: String?
    ): Boolean
}
