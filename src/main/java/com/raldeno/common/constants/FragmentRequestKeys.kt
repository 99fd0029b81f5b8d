/*
 * String keys for sign-in and sign-out fragment requests and their bundles.
 */
package com.raldeno.common.constants

const val SIGN_IN_REQUEST_KEY = "signInRequestKey"
const val SIGN_OUT_REQUEST_KEY = "signOutRequestKey"
const val SIGN_IN_BUNDLE = "signInBundle"
const val SIGN_OUT_BUNDLE = "signOutBundle"
