package com.raldeno.omnitrackingsdk.config

import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * Simple class that holds information about a user.
 * You must always supply a user id with it's respective gender.
 */
sealed class OTUser (
    /**
     * The gender of the current user.
     */
    open var gender : OTExtendedContract.ClientGender = OTExtendedContract.ClientGender.NotDefined,
    /**
     * The basketId of the user.
     */
    val basketId : String,
    /**
     * The user benefits.
     */
    val userBenefits : String? = null) {

    /**
     * The userID of the current user.
     */
    abstract val userId: String

    /**
     * Unlike the base class, both subclasses require an explicit gender and a non-null
     * userBenefits.
     */
    class User(override val userId: String,
               override var gender: OTExtendedContract.ClientGender,
               basketId: String,
               userBenefits: String)
        : OTUser(gender, basketId, userBenefits)

    class GuestUser (private val guestUserId : String,
                     override var gender: OTExtendedContract.ClientGender,
                     basketId: String,
                     userBenefits: String): OTUser(gender, basketId, userBenefits) {
        /**
         * The guest id is reported with a "g_" prefix, so a guestUserId of "abc" gives "g_abc".
         */
        override val userId: String
            get() = "g_$guestUserId"
    }
}
