/*
 * A home unit for the access module that carries display text and a drawable resource. Its type,
 * title and state are fixed when it is built.
 */
package com.raldeno.home.domain.models

import android.support.annotation.DrawableRes

class FFAccessUnit(val text: String, @DrawableRes val drawable: Int) : FFHomeUnit() {
    companion object {
        const val UNIT_NAME = "Access Module"
    }

    init {
        customType = "accessUnit"
        title = UNIT_NAME
        state = 2
    }
}
