/*
 * Sealed set of bottom sheet actions, each carrying its text, so a when over it can be exhaustive
 * without an else branch.
 */
package com.raldeno.ui.models

/**
 * Each subclass overrides text with its own property and also passes it up.
 */
sealed class ContextualBottomSheetAction(open val text: String) {
    data class Dismiss(override val text: String) : ContextualBottomSheetAction(text)
    data class Link(override val text: String, val url: String) : ContextualBottomSheetAction(text)
    data class Promo(override val text: String, val codeCopiedText: String) :
        ContextualBottomSheetAction(text)

    data class Subscription(override val text: String) : ContextualBottomSheetAction(text)
}
