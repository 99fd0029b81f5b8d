/*
 * Wraps one non-null disclaimer text; equality compares just that text.
 */
package com.raldeno.domainmodels.contactus

data class Disclaimer(val value: String)
