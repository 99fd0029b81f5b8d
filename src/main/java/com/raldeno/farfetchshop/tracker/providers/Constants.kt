/*
 * Shared log messages for Firebase collection state, plus a CCPA label string.
 */
package com.raldeno.farfetchshop.tracker.providers

const val cannotTrackFirebase = "Firebase: auto-init and analytics collection disabled"
const val canTrackFirebase = "Firebase: auto-init and analytics collection enabled"
const val CCPA = "CCPA"
