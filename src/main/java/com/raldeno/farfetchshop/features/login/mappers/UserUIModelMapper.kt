/*
 * Converts a domain User into its UI model by copying each field across unchanged; only gender is
 * translated into the UI enum.
 */
package com.raldeno.farfetchshop.features.login.mappers

import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.features.login.ui.models.UserUIModel

fun User.asUIModel(): UserUIModel {
    return UserUIModel(
        id = id,
        personalShopperId = personalShopperId,
        bagId = bagId,
        wishlistId = wishlistId,
        countryCode = countryCode,
        name = name,
        email = email,
        phoneNumber = phoneNumber,
        dateOfBirth = dateOfBirth,
        gender = when (gender) {
            // This when has no else branch and covers every Gender value, so adding a value to the
            // domain enum stops this from compiling until it is mapped here.
            User.Gender.MALE -> UserUIModel.GenderUiModel.MALE
            User.Gender.FEMALE -> UserUIModel.GenderUiModel.FEMALE
            User.Gender.NOT_DEFINED -> UserUIModel.GenderUiModel.NOT_DEFINED
        },
        username = username,
        password = password,
        hasReceiveNewsletters = hasReceiveNewsletters,
        isPhoneNumberConfirmed = isPhoneNumberConfirmed,
        segments = segments
    )
}
