/*
 * Holds one mutable Long property, test, which starts at 3000.
 */
package com.raldeno.checkout.ui.splash

class ConstTest {
    var test : Long = 3000
}
