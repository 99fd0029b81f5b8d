package com.raldeno.branding.ds.compose.molecules

import java.util.Date

/**
 * Represents a piece of contextual content.
 */
sealed class ContextualContent {
    /**
     * Represents a countdown to a date.
     *
     * @property date The date to countdown to.
     * @property countdownTemplateReference A template reference to use for displaying the countdown.
     */
    internal data class CountDown(
        val date: Date,
        val countdownTemplateReference: Int,
    ) :
        ContextualContent()

    /**
     * Represents a currency-based value.
     *
     * @property text The currency value.
     */
    internal data class Currency(val text: String) :
        ContextualContent()

    /**
     * Represents a hyperlink.
     *
     * @property text The link text.
     * @property url The URL to navigate to.
     */
    internal data class Link(val text: String, val url: String) :
        ContextualContent()

    /**
     * Represents a generic text element, used for various types of content.
     *
     * @property text The text content.
     * @property isBold Specifies if the text should be displayed in bold.
     */
    internal data class Text(val text: String, val isBold: Boolean = false) :
        ContextualContent()

    /**
     * Represents a time-based text element.
     *
     * @property date The date associated with the time-based content.
     * @property endFormat The format for displaying the end time.
     */
    internal data class Time(val date: Date, val endFormat: String = "d MMMM") :
        ContextualContent()
}
