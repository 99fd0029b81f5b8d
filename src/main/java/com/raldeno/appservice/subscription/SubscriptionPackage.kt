/*
 * Names of the subscription packages, as plain string constants.
 */
package com.raldeno.appservice.subscription

const val PACKAGE_MOBILE_ANNOUNCEMENTS = "Mobile Announcements"
const val PACKAGE_NEWS_LETTER         = "Newsletter"
