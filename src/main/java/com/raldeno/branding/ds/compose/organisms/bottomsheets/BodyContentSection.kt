package com.raldeno.branding.ds.compose.organisms.bottomsheets

import com.raldeno.branding.ds.compose.molecules.ContextualContent

/**
 * Body Content Section Component
 *
 * This component represents a data class encapsulating the title and content lists
 * for a body section.
 *
 * @property title The list of title items to be displayed for the section.
 * @property content The list of content items to be displayed for the section.
 */
data class BodyContentSection(
    val title: List<ContextualContent>,
    val content: List<ContextualContent>
)
