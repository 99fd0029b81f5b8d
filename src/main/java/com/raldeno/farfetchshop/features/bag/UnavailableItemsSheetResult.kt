package com.raldeno.farfetchshop.features.bag

/** What the user did on an unavailable-items sheet. */
enum class Action { BUTTON_CLICKED, VALUE_CHANGE, CLOSE }

/**
 * A sheet interaction. On [Action.VALUE_CHANGE], [email] tells whether the email switch (not the
 * push one) changed; otherwise [email] and [push] are the email and push switch states.
 */
class UnavailableItemsSheetResult(val action: Action, val email: Boolean = false, val push: Boolean = false)
