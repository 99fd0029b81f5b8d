package com.raldeno.hermes.tree

import com.raldeno.hermes.formatter.DataType

/**
 * Contains all the information required to trigger a Hermes Event from a Timber Message
 * @param headline The Headline of the message, used as the Hermes message when present
 * @param description The Description of the message, this section is appended after headline and delimited in Hermes Display
 * @param tags All the Hermes Tags, to be added to the event
 * @param dataType Hermes Data Type in which the message should be displayed
 */
data class HermesProcessedEvent(
    val headline: String?,
    val description: String,
    val tags: List<String> = emptyList(),
    val dataType: DataType? = null,
)
