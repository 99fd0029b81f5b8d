package com.raldeno.mappers.user

import com.raldeno.domainmodels.user.User
import com.raldeno.sdk.models.login.user.UserDTO
import com.raldeno.sdk.models.login.user.UserDTO.Gender

internal fun User.asDTO() =
    UserDTO().also {
        it.id = this.id
        it.personalShopperId = this.personalShopperId
        it.bagId = this.bagId
        it.wishlistId = this.wishlistId
        it.countryCode = this.countryCode
        it.name = this.name
        it.email = this.email
        it.phoneNumber = this.phoneNumber
        it.dateOfBirth = this.dateOfBirth
        // The when covers the domain enum exhaustively, so adding a User.Gender value stops
        // compilation here until that value is mapped.
        it.gender = when (this.gender) {
            User.Gender.MALE -> Gender.MALE
            User.Gender.FEMALE -> Gender.FEMALE
            User.Gender.NOT_DEFINED -> Gender.NOT_DEFINED
        }
        it.username = this.username
        it.password = this.password
        it.receiveNewsletters = this.hasReceiveNewsletters
        it.isPhoneNumberConfirmed = this.isPhoneNumberConfirmed
        // isPasswordless and twoFactorEnabled are not set here, so the DTO keeps the values its
        // no-argument constructor gives them.
        it.segments = this.segments
    }

internal fun UserDTO.toDomain() = User(
    id = this.id,
    personalShopperId = this.personalShopperId,
    bagId = this.bagId,
    wishlistId = this.wishlistId,
    countryCode = this.countryCode,
    name = this.name,
    email = this.email,
    phoneNumber = this.phoneNumber,
    dateOfBirth = this.dateOfBirth,
    gender = when (this.gender) {
        // Any DTO gender other than MALE or FEMALE falls through to NOT_DEFINED.
        Gender.MALE -> User.Gender.MALE
        Gender.FEMALE -> User.Gender.FEMALE
        else -> User.Gender.NOT_DEFINED
    },
    username = this.username,
    password = this.password,
    hasReceiveNewsletters = this.receiveNewsletters,
    isPhoneNumberConfirmed = this.isPhoneNumberConfirmed,
    segments = this.segments,
    isPasswordless = this.isPasswordless,
    twoFactorEnabled = this.twoFactorEnabled
)
