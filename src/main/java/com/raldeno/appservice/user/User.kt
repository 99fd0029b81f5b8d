package com.raldeno.appservice.user

import com.raldeno.appservice.affiliate.AffiliateProfile
import com.raldeno.appservice.auth.GrantType
import com.raldeno.appservice.common.authRepo
import java.io.Serializable

data class User(
    val id: String,
    val username: String? = null,
    val email: String? = null,
    val name: String? = null,
    val title: String? = null,
    val phoneNumber: String? = null,
    val phoneNumberConfirmed: Boolean? = null,
    val birthday: String? = null,
    val gender: Int? = null,
    val status: String? = null,
    val userType: UserType? = null,
    val isReturnUser: Boolean? = null,
    val isPendingAccess: Boolean? = null,
    var benefits: List<UserBenefit>? = null,
    var preferences: List<UserPreference>? = null,
    var affiliateProfile: AffiliateProfile? = null,
) : Serializable {

    enum class PhoneNumberStatus { MISSING, UNVERIFIED, VERIFIED }

    val userId: String get() = id
    val uid: String get() = id

    /** A signed-in user without a type is a registered one. */
    val type: UserType get() = userType ?: UserType.REGISTERED
    val userName: String? get() = username
    val phone: String? get() = phoneNumber

    /** The active tier benefit, null for users outside the loyalty programme. */
    val benefit: UserBenefit?
        get() = benefits?.firstOrNull { it.isActive == true && it.type == UserBenefit.TYPE_TIER }

    /** The name the user signs in with: the email, else the phone number. */
    fun accountName(): String? = email?.takeIf { it.isNotBlank() } ?: phoneNumber

    val loginName: String? get() = accountName()

    /** Guests have no email. */
    val isGuest: Boolean
        get() = email.isNullOrBlank()

    /** The access token of this user's session; null for a guest session. */
    val accessToken: String?
        get() = authRepo.authToken?.takeIf { !isGuest && it.grantType != GrantType.GUEST_USER }?.accessToken

    val token: String? get() = accessToken

    val phoneNumberStatus: PhoneNumberStatus
        get() = when {
            phoneNumber.isNullOrBlank() -> PhoneNumberStatus.MISSING
            phoneNumberConfirmed == true -> PhoneNumberStatus.VERIFIED
            else -> PhoneNumberStatus.UNVERIFIED
        }
}

enum class UserType(val rawValue: String) {
    GUEST("Guest"),
    REGISTERED("Registered"),
    PRIVATE_CLIENT("PrivateClient"),
    ;

    val value: String get() = rawValue
}

data class UserPreference(val code: String, val values: List<String>?) : Serializable {
    enum class Code { CULTURE_CODE, RECOMMENDATIONS, GENDER, CONSENT, FAVOURITE_BRANDS_WOMAN, FAVOURITE_BRANDS_MAN }
}
