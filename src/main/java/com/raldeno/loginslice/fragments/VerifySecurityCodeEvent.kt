/*
 * Callback contract for listeners notified that a security code was verified.
 */
package com.raldeno.loginslice.fragments

interface VerifySecurityCodeEvent {
    fun onVerified()
}
