package com.raldeno.accountslice.models

import androidx.annotation.DrawableRes

/** A message shown in the access (loyalty) area of the account page, with its icon and call to action. */
interface AccessOperationMessage {
    val message: String?
    val deeplink: String?

    /** Where tapping the message leads; the [deeplink] unless a model says otherwise. */
    val link: String? get() = deeplink

    @get:DrawableRes
    val imageRes: Int
    val actionText: String
    val buttonText: String
}
