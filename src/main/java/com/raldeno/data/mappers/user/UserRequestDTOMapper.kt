/*
 * Builds a UserRequestDTO from a User by passing fields positionally, so their order must match
 * the constructor, and converting the gender enum.
 */
package com.raldeno.data.mappers.user

import com.raldeno.common.requests.dtos.user.UserRequestDTO
import com.raldeno.domainmodels.user.User

fun User.genderRequestDTO() = UserRequestDTO(
    id,
    personalShopperId,
    bagId,
    wishlistId,
    countryCode,
    name,
    email,
    phoneNumber,
    dateOfBirth,
    when (gender) {
        // With no else branch, any new User.Gender value stops this compiling until it gets a line
        // here.
        User.Gender.MALE -> UserRequestDTO.GenderRequestDTO.MALE
        User.Gender.FEMALE -> UserRequestDTO.GenderRequestDTO.FEMALE
        User.Gender.NOT_DEFINED -> UserRequestDTO.GenderRequestDTO.NOT_DEFINED
    },
    username,
    password,
    hasReceiveNewsletters,
    isPhoneNumberConfirmed,
    segments
)
