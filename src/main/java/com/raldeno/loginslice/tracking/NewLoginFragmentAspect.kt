/*
 * Maps four policy types to fixed tracking label strings; any other type gives an empty string.
 */
package com.raldeno.loginslice.tracking

import com.raldeno.pandakit.userpolicy.PolicyType

val PolicyType.exitInteraction: String
    get() = when (this) {
        PolicyType.TERMS_AND_CONDITIONS -> "policy1"
        PolicyType.PRIVACY -> "policy2"
        PolicyType.USER_INFO -> "policy3"
        PolicyType.PERSONAL_SHARING_INFO_DIR -> "policy4"
        else -> ""
    }
