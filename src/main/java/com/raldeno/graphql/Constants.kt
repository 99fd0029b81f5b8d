/*
 * Header names and values shared by the interceptors; OVERRIDE_LANGUAGE_TAG is matched against a
 * request's first invocation argument.
 */
package com.raldeno.graphql

const val EN_US_LANGUAGE = "en-US"
const val COUNTRY_HEADER = "FF-Country"
const val CURRENCY_HEADER = "FF-Currency"
const val ACCEPT_LANGUAGE_HEADER = "Accept-Language"
const val BENEFITS_HEADER = "X-FFBenefits"
const val AUTH_HEADER = "Authorization"
const val OVERRIDE_LANGUAGE_TAG  = "overrideLanguage"
