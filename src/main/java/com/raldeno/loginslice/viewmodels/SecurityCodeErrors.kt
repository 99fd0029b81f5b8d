/*
 * Gets a SecurityCodeException's message through its own getErrorMessage.
 */
package com.raldeno.loginslice.viewmodels

import com.raldeno.appservice.mobile.SecurityCodeException

internal fun getErrorMessage(e: SecurityCodeException): String = e.getErrorMessage()
