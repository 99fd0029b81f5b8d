/*
 * Shows registered prompts one at a time on the main thread. Adding a provider shows it at once if
 * nothing is current, and it stays current until showNextPrompt removes it and picks the next. On
 * equal priority, the set keeps insertion order, so the earliest added provider wins.
 */
package com.raldeno.pandakit.utils

import androidx.annotation.MainThread

// Schedule the sequential display of various prompt boxes in the mainThread.
@MainThread
object PromptManager {

    private val promptProviders = mutableSetOf<PromptProvider>()

    private var current: PromptProvider? = null

    private fun showPrompt() {
        if (current != null) return
        // The lowest ordinal wins, so a HIGH provider is chosen before MEDIUM and LOW.
        current = promptProviders.minByOrNull { it.priority.ordinal }
        current?.show()
    }

    fun addPromptProvider(provider: PromptProvider) {
        promptProviders.add(provider)
        showPrompt()
    }

    /**
     * Clears current but leaves it in the set, so the next showPrompt may show the same provider
     * again.
     */
    fun reset() {
        current = null
    }

    fun showNextPrompt() {
        current?.let {
            promptProviders.remove(it)
            current = null
        }
        showPrompt()
    }
}
