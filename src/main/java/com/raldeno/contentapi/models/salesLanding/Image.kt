/*
 * Holds one sale image as an optional size tag and URL, where the size can also be set from its
 * short string code.
 */
package com.raldeno.contentapi.models.salesLanding

class Image(var size: Size? = null, var url: String? = null) {
    enum class Size(val value: String) {
        XSMALL("Xs"),
        SMALL("Sm"),
        MEDIUM("Md"),
        LARGE("Lg")
    }

    /**
     * Picks the Size whose code equals rawValue exactly, so an unknown or differently cased code
     * such as "sm" leaves size null.
     */
    fun setSize(rawValue: String) {
        size = Size.values().find { it.value == rawValue }
    }

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("image {").append("\n")
        sb.append("'size: ").append(size?.value.toString()).append("'").append("\n")
        sb.append("'url: ").append(url.toString()).append("'").append("\n")
        sb.append("}")

        return sb.toString()
    }
}
