/*
 * Holds a mutable Long that starts at 3000, next to an empty companion object.
 */
package com.raldeno.checkout.ui.splash

class CompanionTest {
    var test: Long = 3000L

    companion object
}
