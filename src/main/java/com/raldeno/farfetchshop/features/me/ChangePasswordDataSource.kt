/*
 * Holds the state and checks for a change-password form and sends the change request. The validity
 * properties read the currentPassword and newPassword fields. changePassword instead takes its
 * passwords as arguments and looks up the user through DIFactory.
 */
package com.raldeno.farfetchshop.features.me

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.UserRx
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.authentication.extensions.processedPassword
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.sdk.models.login.user.PasswordChangeDTO
import io.reactivex.rxjava3.core.Observable

class ChangePasswordDataSource : BaseDataSource<ChangePasswordCallback?, TrackingFragment?>() {
    /**
     * These two fields are read only by the validity properties; changePassword ignores them.
     */
    var currentPassword: String? = null
    var newPassword: String? = null

    fun changePassword(
        oldPassword: String,
        newPassword: String
    ): Observable<Boolean> {
        val instance = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java)
        val repository = instance as? UserRepository
        DIFactory.checkInstance(repository, UserRepository::class.java)
        val user: User =
            repository!!.requireUser()
        val dto = PasswordChangeDTO()
            .apply {
                setOldPassword(oldPassword)
                setNewPassword(newPassword)
                setUsername(user.username)
            }
        // andThen emits true only after the change call completes; a failure skips it and reaches
        // the subscriber as an error.
        return UserRx.changePassword(user.id, dto)
            .andThen(Observable.just(true))
    }

    val currentPasswordIsValid: Boolean
        get() = StringUtils.isValidName(currentPassword)
    val newPasswordIsValid: Boolean
        get() = newPassword.processedPassword.valid

    fun isConfirmPasswordValid(
        newPassword: String,
        confirmPassword: String
    ): Boolean {
        // The && short-circuits. With new "secret1" and confirm "secret1", both checks pass. With
        // confirm "abc", the six-character check fails before the match is compared.
        return isValidPassword(confirmPassword)
                && passwordsMatch(newPassword, confirmPassword)
    }

    val isFieldsValid: Boolean
        get() = currentPasswordIsValid && newPasswordIsValid

    fun isValidPassword(password: String?): Boolean {
        // Six characters is the minimum length, so "abcdef" passes and null or "abcde" fails.
        return password != null && password.length >= 6
    }

    fun passwordsMatch(
        newPassword: String,
        confirmPassword: String
    ): Boolean {
        return newPassword == confirmPassword
    }
}
