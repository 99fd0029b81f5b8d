/*
 * Holds the relative request path for the affiliate profile call, compiled under the JVM class
 * name AffiliateServiceKt.
 */
@file:JvmName("AffiliateServiceKt")

package com.raldeno.appservice.affiliate

const val AFFILIATE_PROFILE_PATH = "v1/affiliates/my/profile"
