/*
 * Holds an immutable title and content, each empty by default.
 */
package com.raldeno.contentapi.models.bwcontents

data class NonPersonalUse(

    val title: String = "",
    val content: String = ""
)
