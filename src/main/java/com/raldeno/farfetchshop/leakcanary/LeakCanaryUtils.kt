/*
 * Exposes a LeakCanary setup call whose enable flag defaults to false.
 */
package com.raldeno.farfetchshop.leakcanary

fun configureLeakCanary(isEnable: Boolean = false) {
}
