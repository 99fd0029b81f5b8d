package com.raldeno.accountslice.models

/** The credit list's header line, e.g. the balance. */
data class CreditHeader(val text: String?) : CreditBase(CreditType.HEADER)

/** The column titles above the credit lines. */
data object CreditTitle : CreditBase(CreditType.TITLE)

/** One credit movement: what it was, when, and the amount. */
data class CreditItem(val title: String?, val date: String?, val amount: String?) : CreditBase(CreditType.ITEM)
