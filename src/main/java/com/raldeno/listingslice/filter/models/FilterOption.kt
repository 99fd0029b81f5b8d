package com.raldeno.listingslice.filter.models

/** One selectable filter value: [name] is shown, [value] is applied to the search filter. */
data class FilterOption(
    val name: String,
    val value: String,
    val type: Type = Type.NORMAL,
) {
    /** Key of the option's state in the state map. */
    val key: String
        get() = value

    val id: String
        get() = key

    val label: String
        get() = name

    enum class Type { NORMAL, SELECT_ALL }

    enum class State(val isSelected: Boolean, val isEnabled: Boolean) {
        DEFAULT(false, true),
        SELECTED(true, true),
        DISABLED(false, false);

        /** Selected and locked, so it cannot be toggled. */
        val isActive: Boolean
            get() = isSelected && !isEnabled
    }
}
