/*
 * Holds the signed-in user's account, contact and profile details as immutable values for display,
 * with most fields nullable.
 */
package com.raldeno.farfetchshop.features.login.ui.models

/** The signed-in user as the screens show it. */
data class UserUIModel(
    val id: Long,
    val personalShopperId: Int,
    val bagId: String?,
    val wishlistId: String?,
    val countryCode: String?,
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val gender: GenderUiModel,
    val username: String?,
    val password: String?,
    val hasReceiveNewsletters: Boolean?,
    val isPhoneNumberConfirmed: Boolean,
    val segments: List<String>?,
) {
    /**
     * Gender, unlike most fields, is non-null and always takes one of these three values.
     */
    enum class GenderUiModel { MALE, FEMALE, NOT_DEFINED }
}
