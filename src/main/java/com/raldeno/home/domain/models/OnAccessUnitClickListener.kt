/*
 * Callback with no arguments for a click on the access unit.
 */
package com.raldeno.home.domain.models

interface OnAccessUnitClickListener {
    fun onAccessClick()
}
