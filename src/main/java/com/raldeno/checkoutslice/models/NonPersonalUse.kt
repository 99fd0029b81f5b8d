package com.raldeno.checkoutslice.models

import com.squareup.moshi.JsonClass

/** CMS parts of the notice shown when an order does not look like it is for personal use. */
class NonPersonalUse {
    @JsonClass(generateAdapter = true)
    data class Title(val text: String?)
}
