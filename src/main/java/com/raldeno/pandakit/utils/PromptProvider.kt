/*
 * A displayable prompt for PromptManager, with MEDIUM priority unless it is overridden.
 */
package com.raldeno.pandakit.utils

interface PromptProvider {

    enum class Priority {
        HIGH, MEDIUM, LOW
    }

    val priority: Priority
        get() = Priority.MEDIUM

    fun show()
}
