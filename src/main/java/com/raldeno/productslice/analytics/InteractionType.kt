/*
 * Lists three interaction kinds, TITLE, BANNER and CTA.
 */
package com.raldeno.productslice.analytics

enum class InteractionType {
    TITLE,
    BANNER,
    CTA
}
