package com.raldeno.pandakit.adapters.provider

/**
 * A list item drawn as the list's footer line; [content] is the line's text, empty by default.
 */
interface FooterWidget {
    val content: String get() = ""
}
