/*
 * Titled cell items widget whose items start as an empty list.
 */
package com.raldeno.homeslice.models

data class CommunityWidget(override var title: String? = null) : CellItemsWidget()
