package com.raldeno.common.requests.dtos.user

/**
 * User fields sent when updating the user; arguments are positional in the mapper.
 */
data class UserRequestDTO(
    val id: Long,
    val personalShopperId: Int,
    val bagId: String?,
    val wishlistId: String?,
    val countryCode: String?,
    val name: String?,
    val email: String?,
    val phoneNumber: String?,
    val dateOfBirth: String?,
    val gender: GenderRequestDTO,
    val username: String?,
    val password: String?,
    val receiveNewsletters: Boolean?,
    val isPhoneNumberConfirmed: Boolean,
    val segments: List<String>?
) {
    enum class GenderRequestDTO {
        MALE,
        FEMALE,
        NOT_DEFINED
    }
}
