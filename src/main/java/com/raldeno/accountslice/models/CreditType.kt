/*
 * Credit row kinds, each with a distinct integer code from 0 to 2.
 */
package com.raldeno.accountslice.models

enum class CreditType(val creditType: Int) {
    HEADER(0),
    TITLE(1),
    ITEM(2);
}
