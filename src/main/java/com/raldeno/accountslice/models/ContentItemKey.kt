package com.raldeno.accountslice.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Key of one item of the account page grid: the module it belongs to ([moduleName]) and which
 * part of it the item is. Parcelable, as lazy list keys must be saveable.
 */
@Parcelize
data class ContentItemKey(
    val moduleName: String,
    var type: Type = Type.CONTENT,
    var contentSection: Section = Section.ZERO,
    var index: Int = 0,
) : Parcelable {
    enum class Type { TITLE, CONTENT, OTHER }

    enum class Section { ZERO, ONE }
}
