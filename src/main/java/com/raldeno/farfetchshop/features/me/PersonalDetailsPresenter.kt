/*
 * Backs a personal details screen. It holds form validity flags and entered values, and it exposes
 * account actions (sign out, token deletion, password via email, detail updates and two-factor
 * status) as Rx Completable or Single values taken from repositories and use cases. It also reads
 * feature switches from CodeGuardsService and forwards click events to a
 * PersonalDetailsTrackingDispatcher. handleDateOfBirth and onDateSet share cardCalendar: the first
 * seeds it from the stored user, and the second overwrites its date fields.
 */
package com.raldeno.farfetchshop.features.me

import android.annotation.SuppressLint

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.logging.AppLogger
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.authentication.SetPasswordViaEmailUseCase
import com.raldeno.domain.usecase.deleteAccount.GetDeleteAccountUrlUseCase
import com.raldeno.domain.usecase.language.GetMultilanguageExternalLinksUseCase
import com.raldeno.domain.usecase.signIn.GetTwoFactorAuthenticationStatusUseCase
import com.raldeno.domainmodels.user.User
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.me.personaldetails.PersonalDetailsTrackingDispatcher
import com.raldeno.farfetchshop.usecases.authentication.GetOTPUseCase
import com.raldeno.farfetchshop.usecases.authentication.UpdateUserDetailsUseCase
import com.raldeno.farfetchshop.utils.StringUtils

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Each DI-backed default casts the factory result with as?, passes it to checkInstance, then
 * applies !!, so construction fails if the lookup yields null or an instance of another type.
 */
class PersonalDetailsPresenter(
    private val authRepository: AuthRepository = (DIFactory.factoryStrategy.getInstanceOf(AuthRepository::class.java) as? AuthRepository)
        .also { DIFactory.checkInstance(it, AuthRepository::class.java) }!!,
    private val userRepository: UserRepository = (DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository)
        .also { DIFactory.checkInstance(it, UserRepository::class.java) }!!,
    private val localizationManager: LocalizationRepository = (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
        .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val setPasswordViaEmailUseCase: SetPasswordViaEmailUseCase = SetPasswordViaEmailUseCase(),
    private val updateUserDetailsUseCase: UpdateUserDetailsUseCase = UpdateUserDetailsUseCase(),
    private val getDeleteAccountUrlUseCase: GetDeleteAccountUrlUseCase = (DIFactory.factoryStrategy.getInstanceOf(GetDeleteAccountUrlUseCase::class.java) as? GetDeleteAccountUrlUseCase)
        .also { DIFactory.checkInstance(it, GetDeleteAccountUrlUseCase::class.java) }!!,
    getOTPUseCase: GetOTPUseCase = GetOTPUseCase(),
    private val getMultiLanguageExternalLinksUseCase: GetMultilanguageExternalLinksUseCase = (DIFactory.factoryStrategy.getInstanceOf(GetMultilanguageExternalLinksUseCase::class.java) as? GetMultilanguageExternalLinksUseCase)
        .also { DIFactory.checkInstance(it, GetMultilanguageExternalLinksUseCase::class.java) }!!,
    private val getTwoFactorAuthenticationStatusUseCase: GetTwoFactorAuthenticationStatusUseCase = GetTwoFactorAuthenticationStatusUseCase(),
    private val codeGuardsService: CodeGuardsService = (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
        .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!
) : BaseDataSource<FFBaseCallback, PersonalDetailsTrackingDispatcher>() {

    // Callers set these flags, and isFieldsValid combines them; nothing in this class assigns
    // them.
    var isNameValid = false
    var isEmailValid = false
    var isConfirmEmailValid = false
    var confirmEmailMatches = false
    var confirmEmailNeeded = false

    // Starts at the current time in the default zone and locale, and changes only through
    // handleDateOfBirth or onDateSet.
    val cardCalendar: Calendar = Calendar.getInstance()

    // Held for callers; no method here reads or writes these values.
    var fullName: String? = null
    var emailAddress: String? = null
    var confirmEmailAddress: String? = null
    var dateOfBirth: String? = null


    override fun provideTracking(): PersonalDetailsTrackingDispatcher {
        return PersonalDetailsTrackingDispatcher()
    }

    // Both checks must pass, so a well-formed confirmation that differs from email is still
    // invalid.
    fun isConfirmEmailValid(email: CharSequence, confirmEmail: CharSequence): Boolean {
        return StringUtils.isValidEmail(confirmEmail) && emailsMatch(email, confirmEmail)
    }

    fun setPasswordViaEmail(): Completable {
        return setPasswordViaEmailUseCase()
    }

    fun deleteTokens(): Completable {
        return authRepository.deleteTokens()
    }

    fun emailsMatch(
        email: CharSequence,
        confirmEmail: CharSequence
    ): Boolean {
        return email == confirmEmail;
    }

    fun signOut(): Completable {
        return authRepository.signOut(true, false)
    }

    fun isFacebookLogin(): Boolean {
        return userRepository.isFacebookUserSession()
    }

    // True when either a Facebook or a Google session is active, so it covers every case where
    // isFacebookLogin is true.
    fun isSocialLogin(): Boolean {
        return userRepository.isFacebookUserSession() || userRepository.isGoogleUserSession()
    }

    fun is2FAEnabled(): Boolean {
        return codeGuardsService.isTwoFactorAuthenticationEnabled
    }

    fun trackOnClickSignOutFromEverywhere() {
        getTracking()?.trackOnClickSignOutFromEverywhere()
    }

    fun trackOnClickDeleteAccount() {
        getTracking()?.trackOnClickDeleteAccount()
    }

    fun trackOnClickPrivacyPolicy() {
        getTracking()?.trackOnClickPrivacyPolicy()
    }

    // Recomputed on every read by calling the use case again.
    val deleteAccountUrl: String
        get() = getDeleteAccountUrlUseCase()

    fun getUrlForSection(sectionUrl: String): String {
        return getMultiLanguageExternalLinksUseCase(sectionUrl)
    }

    // Confirmation only counts when confirmEmailNeeded is true. For example, with a valid name and
    // email and confirmEmailNeeded false, the result is true even if isConfirmEmailValid is false.
    fun isFieldsValid(): Boolean {
        return isNameValid && isEmailValid && (isConfirmEmailValid || !confirmEmailNeeded)
    }

    fun isAuthenticationViaOTP(): Boolean {
        return user.isPasswordLess
    }

    fun isOTPFeatureEnabled(): Boolean {
        return codeGuardsService.isAuthenticationViaOTP
    }

    val languageLocale: Locale
        get() = localizationManager.languageLocale

    // Each access calls requireUser again, so methods that read user several times query the
    // repository each time.
    val user: User
        get() = userRepository.requireUser()

    fun isTwoFactorEnabled(): Boolean {
        // A null twoFactorEnabled counts as false.
        return user.twoFactorEnabled == true
    }

    // Both the stored user flag and the status from the use case must be true; if either is false,
    // the result is false.
    val twoFactorAuthenticationStatus: Single<Boolean>
        get() = getTwoFactorAuthenticationStatusUseCase()
            .map { twoFactorStatus -> isTwoFactorEnabled() && twoFactorStatus }


    fun updateDetails(name: String, email: String, dateOfBirth: Date?): Single<User> {
        return updateUserDetailsUseCase(name, email, dateOfBirth)
    }

    // monthOfYear uses Calendar's zero-based months, so 0 is January. Fields are set one at a
    // time, and a lenient Calendar rolls invalid dates over: day 31 with month 1 in 2001 resolves
    // to 3 March.
    fun onDateSet(year: Int, monthOfYear: Int, day: Int) {
        this.cardCalendar[Calendar.DAY_OF_MONTH] = day
        this.cardCalendar[Calendar.MONTH] = monthOfYear
        this.cardCalendar[Calendar.YEAR] = year
    }

    // Parses the stored value in the default time zone. For example, "1990-05-17T00:00:00" returns
    // "17-05-1990" and moves cardCalendar to that date. Parsing starts at the beginning of the
    // string and ignores any trailing text.
    @SuppressLint("SimpleDateFormat")
    fun handleDateOfBirth(): String? {
        // Stays null when the user has no date of birth or when parsing fails.
        var dateToDisplay: String? = null
        if (user.dateOfBirth != null) {
            try {
                var parseDate = user.dateOfBirth?.let {
                    SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(it)
                }
                val formatDate = SimpleDateFormat("dd-MM-yyyy")
                parseDate?.let { date ->
                    cardCalendar.time = date
                    dateToDisplay = formatDate.format(date)
                }
            } catch (e: ParseException) {
                // On a parse failure the error is logged, cardCalendar keeps its previous time and
                // the method returns null.
                AppLogger.tag("PersonalDetailsFragment")
                    .e(e, "Invalid date of birth \"${user.dateOfBirth}\".")
            }
        } else {
            // With no stored date, the calendar is reset to now so a later date choice starts from
            // today.
            cardCalendar.time = Date()
        }
        return dateToDisplay
    }

    fun trackOnClickEnableDisableTwoFactorAuthentication(actionToEnable: Boolean) {
        getTracking()?.trackOnClickEnableDisableTwoFactorAuthentication(actionToEnable)
    }

    fun trackOnClickConfirmTwoFactorAuthentication(actionToEnable: Boolean) {
        getTracking()?.trackOnClickConfirmTwoFactorAuthentication(actionToEnable)
    }

    fun trackOnClickCancelTwoFactorAuthentication(actionToEnable: Boolean) {
        getTracking()?.trackOnClickCancelTwoFactorAuthentication(actionToEnable)
    }
}
