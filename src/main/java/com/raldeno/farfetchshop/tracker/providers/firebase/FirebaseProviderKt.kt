/*
 * Declares the tag FirebaseProvider uses for logging and as its provider name.
 */
@file:JvmName("FirebaseProviderKt")

package com.raldeno.farfetchshop.tracker.providers.firebase

const val TAG = "FirebaseProvider"
