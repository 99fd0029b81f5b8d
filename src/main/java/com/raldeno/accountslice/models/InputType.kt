package com.raldeno.accountslice.models

/** How an address field takes input: free text, digits, or a picker. */
enum class InputType {
    NORMAL,
    NUMBER,
    SELECT
}
