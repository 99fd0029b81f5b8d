/*
 * Declares ABTestRequest, an empty sealed marker interface whose implementations must share this
 * module and package.
 */
package com.raldeno.appservice.abtest

sealed interface ABTestRequest
