/*
 * Lists identifiers for automation content descriptions; each constant exposes its name in lower
 * case.
 */
package com.raldeno.appkit.automation

enum class ContentDescription {
    NAV_BACK,
    NAV_CLOSE,
    BAR_SNACK_ICON,
    BAR_SNACK_CONTENT,
    BAR_SNACK_PRIMARY_BTN,
    BAR_SNACK_SECONDARY_BTN,
    BTN_SCROLL_TO_TOP,
    ET_SEARCH_CONTROL,
    TV_SEARCH_CONTROL,
    TV_PROMPT_TITLE,
    TV_PROMPT_CONTENT,
    BTN_PROMPT_PRIMARY,
    BTN_PROMPT_SECONDARY,
    IV_CLOSE,
    TT_HINT,
    TV_ERROR_GENERAL,
    BTN_RETRY,
    IV_ERROR_ICON,
    TV_ERROR_MESSAGE,
    RB_SELECTED_DEFAULT,
    RB_UNSELECTED_DEFAULT;

    /**
     * Computed once per constant, so BTN_RETRY gives btn_retry, which value returns unchanged.
     */
    val lowerName: String = name.lowercase()

    val value: String get() = lowerName
}
