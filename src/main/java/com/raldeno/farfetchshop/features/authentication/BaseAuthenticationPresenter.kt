/*
 * Builds the sign-in flows for password, OTP, two-factor, Google and Facebook accounts as RxJava
 * observables for the subclasses to expose. Each flow first runs the subscriptions pre-migration
 * step, then the repository sign-in call, and then emits the parameters it used, wrapped with
 * SignInSideEffect and bound to the given context. A password sign-in without a two-factor code
 * may then show a biometric dialog that encrypts and saves the login, which
 * getAuthDataWithBiometrics later decrypts back into an email and password. Helper checks classify
 * request errors and validate phone numbers and passwords, while subclasses supply the minimum
 * password length and the tracking hooks.
 */
package com.raldeno.farfetchshop.features.authentication

import android.content.Context
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import com.facebook.AccessToken
import com.raldeno.auth.params.AuthParameters
import com.raldeno.auth.params.FFFacebookParameters
import com.raldeno.auth.params.FFGoogleParameters
import com.raldeno.auth.params.FFUserOTPParameters
import com.raldeno.auth.params.FFUserPasswordParameters
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.helpers.AuthHelper
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.repositories.auth.AuthRepository
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.signIn.IsTwoFactorErrorUseCase
import com.raldeno.effects.core.ObservableCause
import com.raldeno.effects.core.withSideEffect
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.authentication.usecases.SaveLoginUseCase
import com.raldeno.farfetchshop.helpers.FingerprintHelper
import com.raldeno.farfetchshop.helpers.SubscriptionsMigrationHelper
import com.raldeno.farfetchshop.sideeffects.SignInSideEffect
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.events.SignInOmniEvents
import com.raldeno.farfetchshop.usecases.authentication.LoginUserOTPUseCase
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.toolkit.http.RequestError
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableEmitter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import javax.crypto.Cipher
import org.json.JSONException
import org.json.JSONObject

abstract class BaseAuthenticationPresenter(
    private val userRepository: UserRepository = run {
        /**
         * Each default dependency is looked up through DIFactory and cast; a failed lookup or cast
         * leaves instance null, so the !! throws a NullPointerException if checkInstance returns
         * normally.
         */
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(UserRepository::class.java) as? UserRepository
        DIFactory.checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    protected val authRepository: AuthRepository = run {
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(AuthRepository::class.java) as? AuthRepository
        DIFactory.checkInstance(instance, AuthRepository::class.java)
        instance!!
    },
    private val localizationManager: LocalizationRepository = run {
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        DIFactory.checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    private val configurationRepository: ConfigurationRepository = run {
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        DIFactory.checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    protected val settingsRepository: SettingsRepository = run {
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        DIFactory.checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
    private val loginUserOTPUseCase: LoginUserOTPUseCase =
        LoginUserOTPUseCase(),
    protected val saveLogin: SaveLoginUseCase = SaveLoginUseCase(),
    private val isTwoFactorErrorUseCase: IsTwoFactorErrorUseCase = run {
        val instance = DIFactory.factoryStrategy
            .getInstanceOf(IsTwoFactorErrorUseCase::class.java) as? IsTwoFactorErrorUseCase
        DIFactory.checkInstance(instance, IsTwoFactorErrorUseCase::class.java)
        instance!!
    }
) : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    companion object {
        private const val FF_CLIENT_ID = "YOUR_GOOGLE_CLIENT_ID"
        private const val FF_CLIENT_SECRET = "YOUR_GOOGLE_CLIENT_SECRET"
    }

    // Lower bound used by isPasswordValid; each subclass supplies it.
    abstract val minPasswordLength: Int

    fun signIn(
        context: FragmentActivity,
        emailOrPhone: String?,
        password: String?,
        isReauthenticateProcess: Boolean
    ): Observable<AuthParameters> {
        // A null input becomes an empty string, which fails the phone check and is sent as an
        // empty user name.
        var emailString: String = emailOrPhone ?: ""
        // Only an input that passes isValidPhoneNumber gets a prefix, and replacing the space
        // makes that prefix "+86-". So "13812345678" is sent as "+86-13812345678", while an email
        // goes through unchanged.
        if (isValidPhoneNumber(emailString)) {
            emailString = "+86 ".replace(" ", "-") + emailString
        }

        val parameters = FFUserPasswordParameters(
            userName = emailString,
            password = password ?: ""
        )
        return signInWithParameters(
            parameters,
            isReauthenticateProcess,
            context
        )
    }

    fun signInByOTP(
        email: String,
        otp: String,
        isReauthenticateProcess: Boolean,
        context: FragmentActivity,
    ): Observable<AuthParameters> {
        val parameters = FFUserOTPParameters(
            userName = email,
            otp = otp
        )
        // Runs the pre-migration step, then the OTP use case, and emits the parameters. Unlike the
        // password flow, it shows no biometric dialog and runs no post-migration step on failure.
        return SubscriptionsMigrationHelper.getSubscriptionsPreMigration()
            .andThen(loginUserOTPUseCase.invoke(parameters, isReauthenticateProcess))
            .toSingleDefault<AuthParameters>(parameters)
            .toObservable()
            .onErrorResumeNext { toObservableError<AuthParameters>(it) }
            .withSideEffect(SignInSideEffect())
            .createObservable(context)
    }

    fun signInByTwoFactorAuthentication(
        context: FragmentActivity,
        providerId: String,
        partialToken: String,
        twoFactorAuthenticationCode: String,
        isReauthenticateProcess: Boolean
    ): Observable<AuthParameters> {
        // User name and password stay empty. The partial token is sent as the assertion along with
        // the provider and code, and the non-empty code keeps signInWithParameters from offering
        // the fingerprint dialog.
        return signInWithParameters(
            parameters = FFUserPasswordParameters(
                userName = "",
                password = "",
                assertion = partialToken,
                twoFactorAuthenticationMethod = providerId,
                twoFactorAuthenticationCode = twoFactorAuthenticationCode,
            ),
            isReauthenticateProcess = isReauthenticateProcess,
            context
        )
    }

    // Shared by the password and two-factor flows. On success it emits the parameters through
    // SignInSideEffect. On failure it runs the post-migration step before passing the error on.
    private fun signInWithParameters(
        parameters: FFUserPasswordParameters,
        isReauthenticateProcess: Boolean,
        context: FragmentActivity
    ): Observable<AuthParameters> {
        // The map wraps the result in an inner observable that carries the side effect, and
        // flatMap flattens it afterwards. The onErrorResumeNext sits before flatMap, so only
        // errors from the migration, sign-in and fingerprint steps reach the post-migration
        // handler, not errors from the inner observable.
        return SubscriptionsMigrationHelper.getSubscriptionsPreMigration()
            .andThen(authRepository.signIn(parameters, isReauthenticateProcess))
            .andThen(when (parameters.twoFactorAuthenticationCode.isNullOrEmpty()) {
                // An empty or null two-factor code means a plain password sign-in, the only case
                // where the biometric offer may appear.
                true -> fingerPrintValidation(context, parameters)
                else -> Completable.complete()
            })
            .toSingleDefault<AuthParameters>(parameters)
            .toObservable()
            .map { result ->
                ObservableCause(Observable.just(result))
                    .withSideEffect(SignInSideEffect())
                    .createObservable(context)
            }
            .onErrorResumeNext { error ->
                SubscriptionsMigrationHelper.addSubscriptionsPosMigration()
                    .andThen(toObservableError<Observable<AuthParameters>>(error))
            }
            .flatMap { it }
    }

    fun isFacebookEnabled(): Boolean =
        configurationRepository.isFacebookEnabled()

    fun getCustomerId(): String? = userRepository.user?.id?.toString()

    // True only when no session is signed in, the session is not a Facebook one, and the
    // fingerprint setting is on.
    private val isUseFingerprintDialog: Boolean
        get() = !authRepository.isSignIn() &&
            !userRepository.isFacebookUserSession() &&
            settingsRepository.isApplicationUseFingerprint

    fun deviceHasGoogleServices(context: Context?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        // A null context gives false, and so does any availability result other than SUCCESS.
        return context?.let {
            googleApiAvailability.isGooglePlayServicesAvailable(it) == ConnectionResult.SUCCESS
        } ?: run {
            false
        }
    }

    open fun isPasswordValid(password: CharSequence?): Boolean {
        // A null password counts as length 0. With a minimum of 8, "abc" gives 3 >= 8, which is
        // false.
        return (password?.length ?: 0) >= minPasswordLength
    }

    open fun isValidPhoneNumber(phone: String): Boolean {
        // The regex requires exactly 11 digits. The next two checks then constrain the first two
        // digits.
        val pattern = "^[0-9]{11}$"
        return when {
            StringUtils.isNullOrEmpty(phone) -> false
            !pattern.toRegex().matches(phone) -> false
            // Traced examples: "13812345678" passes, "12012345678" fails on its second digit, and
            // "23812345678" fails on its first.
            phone[0] != '1' -> false
            phone[1] == '0' || phone[1] == '1' || phone[1] == '2' -> false
            else -> true
        }
    }

    fun hasEmailError(requestError: RequestError?): Boolean {
        // Looks only at the first error in the body. A null anywhere along the chain, or an empty
        // list, gives false.
        return requestError?.errorsBody?.errors?.firstOrNull()?.code == 6
    }

    fun mapsToAuthErrorForUserWith2FA(requestError: RequestError?): Boolean =
        isTwoFactorErrorUseCase.invoke(requestError)

    fun mapsToAuthErrorForBlockedUser(requestError: RequestError?): Boolean {
        // Both the error and the description must match these exact strings. Any other code, or a
        // null request error, gives false.
        return if (requestError?.code == 400) {
            val error = AuthHelper.getAuthError(requestError)
            (error?.error == "invalid_grant" && error.errorDescription == "User disabled.")
        } else {
            false
        }
    }

    fun mapsToAccountLinkRequiredError(requestError: RequestError?): Boolean {
        return if (requestError?.code == 400) {
            val error = AuthHelper.getAuthError(requestError)
            // Exact, case-sensitive comparison against the error field only.
            error?.error == "Merge needed, send valid Raldeno token"
        } else {
            false
        }
    }

    fun linkAccount(
        context: Context,
        email: String?,
        password: String?,
        accountData: GoogleSignInAccount
    ): Observable<AuthParameters> {
        val parameters = FFUserPasswordParameters(
            userName = email ?: "",
            password = password ?: ""
        )

        // Trades the email and password for a token first, then runs the Google sign-in with that
        // token so the two accounts are linked. Results are delivered on the main thread.
        return authRepository
            .getFFToken(parameters)
            .flatMapObservable { ffToken ->
                googleSignIn(context, accountData, ffToken)
            }
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun googleSignIn(
        context: Context,
        accountData: GoogleSignInAccount,
        ffToken: String?
    ): Observable<AuthParameters> {
        // These are the parameters the returned observable emits on success, with the Google ID
        // token and the optional linking token.
        val googleParameters = FFGoogleParameters(
            token = accountData.idToken,
            fFToken = ffToken
        )
        // The Google account fields, the client credentials and the optional linking token all go
        // to the repository in a single call.
        val observable = SubscriptionsMigrationHelper.getSubscriptionsPreMigration()
            .andThen(
                authRepository.signInGoogle(
                    countryCode = localizationManager.countryCode,
                    name = accountData.displayName,
                    email = accountData.email,
                    id = accountData.id,
                    authCode = accountData.serverAuthCode,
                    clientId = FF_CLIENT_ID,
                    clientSecret = FF_CLIENT_SECRET,
                    ffToken = ffToken
                )
            )
            .toSingleDefault<AuthParameters>(googleParameters)
            .toObservable()
        return ObservableCause(observable)
            .withSideEffect(SignInSideEffect())
            .createObservable(context)
    }

    fun facebookSignIn(
        context: Context,
        token: AccessToken,
    ): Observable<AuthParameters> {
        // The start action is dispatched only when a tracking fragment is attached.
        tracking?.let {
            SignInOmniEvents.dispatchSignInFacebookAction(it.uniqueViewId())
        }
        val facebookParameters = FFFacebookParameters(
            fbToken = token.token
        )
        val observable = SubscriptionsMigrationHelper.getSubscriptionsPreMigration()
            .andThen(
                authRepository.signInFb(
                    localizationManager.countryCode,
                    token,
                )
            )
            .doOnComplete {
                // The success or failure hook fires for the repository call and the pre-migration
                // step together, since doOnComplete and doOnError sit after both.
                trackFacebookSignIn(true)
            }
            .doOnError {
                trackFacebookSignIn(false)
            }
            .toSingleDefault<AuthParameters>(facebookParameters)
            .toObservable()
        return ObservableCause(observable)
            .withSideEffect(SignInSideEffect())
            .createObservable(context)
    }

    // Public read of the fingerprint-offer condition.
    fun useFingerprintDialog(): Boolean = isUseFingerprintDialog

    protected abstract fun trackFingerprint(usedFingerprint: Boolean)
    protected abstract fun trackFacebookSignIn(success: Boolean)

    fun fingerPrintValidation(
        activity: FragmentActivity,
        params: FFUserPasswordParameters
    ): Completable {
        // Offers enrolment only when the device supports biometrics and the fingerprint setting is
        // still off. Otherwise it completes immediately, so sign-in is not held up.
        return if (FingerprintHelper.isBiometricsAvailable(activity) &&
            !settingsRepository.isApplicationUseFingerprint
        ) {
            // The emitter goes to the listener, which completes it once the dialog finishes,
            // whether or not the user authenticated. Subscribing on the main thread lets the
            // dialog be shown from UI code.
            Completable.create {
                BiometricDialog().show(activity, Cipher.ENCRYPT_MODE, SaveAuthDataBiometricsListener(params, it))
            }.subscribeOn(AndroidSchedulers.mainThread())
        } else {
            Completable.complete()
        }
    }

    fun getAuthDataWithBiometrics(activity: FragmentActivity):
        Single<Pair<String, String>> {
        // Opens the dialog in decrypt mode, and the Single succeeds with an (email, password) pair
        // read from the saved login data.
        return Single.create { emitter ->
            BiometricDialog().show(activity, Cipher.DECRYPT_MODE, AuthBiometricDialogListener { authData ->
                // The saved login is the JSON SaveLoginUseCase wrote; unreadable data fails the
                // Single, and a missing key gives an empty string, which the callers skip.
                try {
                    val json = JSONObject(authData ?: "")
                    emitter.onSuccess(
                        Pair(json.optString(FingerprintHelper.EMAIL_KEY), json.optString(FingerprintHelper.PASS_KEY))
                    )
                } catch (e: JSONException) {
                    emitter.onError(e)
                }
            })
        }
    }

    fun trackAutoSignInResult(
        success: Boolean,
        errorMessage: String? = null,
        errorCode: Int? = null
    ) {
        // Does nothing without a tracking fragment. Otherwise it reports the biometric result with
        // the current view id.
        if (tracking != null) {
            SignInOmniEvents.dispatchAuthenticateByBiometricId(
                success,
                uniqueViewId,
                errorMessage,
                errorCode
            )
        }
    }

    // *** INNER CLASSES ***
    private inner class SaveAuthDataBiometricsListener(
        private val parameters: FFUserPasswordParameters,
        private val emitter: CompletableEmitter,
    ) : BiometricDialog.Listener {
        /**
         * Any non-null cipher counts as accepted. It turns the fingerprint setting on and triggers
         * the login save, and a null cipher turns the setting off.
         */
        override fun onBiometricsFinished(
            success: Boolean,
            validCipher: Cipher?,
            errorMessage: String?,
            errorCode: Int?
        ) {
            // Tracks pop up interaction
            trackFingerprint(validCipher != null)
            // Saves interacted validation
            settingsRepository.isApplicationUseFingerprint = validCipher != null
            // Overwrites login data
            validCipher?.let {
                // The password parameters are saved using the cipher returned by the dialog.
                saveLogin.invoke(parameters, it)
            }
            // Tracks biometrics login result
            trackAutoSignInResult(success, errorMessage, errorCode)

            // Completes unconditionally, so sign-in continues even when the user declines or
            // biometrics fail.
            emitter.onComplete()
        }
    }

    private inner class AuthBiometricDialogListener(
        private val callback: (String?) -> Unit,
    ) : BiometricDialog.Listener {
        /**
         * The same tracking and setting updates as the save listener, except that here a valid
         * cipher decrypts the stored login and hands it to the callback.
         */
        override fun onBiometricsFinished(
            success: Boolean,
            validCipher: Cipher?,
            errorMessage: String?,
            errorCode: Int?
        ) {
            // Tracks pop up interaction
            trackFingerprint(validCipher != null)
            // Saves interacted validation
            settingsRepository.isApplicationUseFingerprint = validCipher != null
            // Executes callback
            validCipher?.let {
                // Reads the entry stored under "LOGIN_DATA" and decrypts it with the cipher the
                // dialog unlocked.
                val authData = FingerprintHelper.decryptSavedString(
                    it,
                    "LOGIN_DATA"
                )
                // The callback runs only when a cipher was returned. The decrypted text, possibly
                // null, is parsed by getAuthDataWithBiometrics.
                callback(authData)
            }
            // Tracks biometrics login result
            trackAutoSignInResult(success, errorMessage, errorCode)
        }
    }
}

// Wraps the error into an observable that fails with it
private fun <T : Any> toObservableError(throwable: Throwable): Observable<T> =
    Observable.error(throwable)
