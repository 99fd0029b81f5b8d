/*
 * Enumeration of the four policy kinds this package distinguishes.
 */
package com.raldeno.business.userpolicy

enum class PolicyTypes {
    TERMS_AND_CONDITIONS,
    PRIVACY, USER_INFO, RETURN_POLICY
}
