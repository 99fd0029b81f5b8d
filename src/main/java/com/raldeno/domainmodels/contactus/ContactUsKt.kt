/*
 * Two string constants; JvmName exposes them to Java as ContactUsKt statics.
 */
@file:JvmName("ContactUsKt")

package com.raldeno.domainmodels.contactus

const val CONTACT_EMAIL = "contactemail"
const val CONTACT_PHONE = "contactphone"
