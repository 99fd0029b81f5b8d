/*
 * Holds local copies of name, email and birthday, seeded from the stored user at construction, and
 * compares them against accountRepo.user on each read to tell whether anything changed. Each edit
 * goes through onEdited, which posts that comparison to saveEnabled. saveProfile validates both
 * messages first and then sends only the fields that differ from the stored user. The phone row
 * and account deletion show only when LocaleUtil.isLocalRegion is true, while Facebook binding and
 * changing the password on the web show only when it is false.
 */
package com.raldeno.accountslice.viewmodels

import android.view.View
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.accountslice.R
import com.raldeno.accountslice.views.AccountBindingUiState
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.LocaleUtil
import com.raldeno.appkit.utils.RegexUtil
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.user.User
import com.raldeno.appservice.user.startLogoutFlow
import com.raldeno.pandakit.utils.TouchIdUtils
import com.raldeno.pandakit.utils.isValidName
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/** The user's profile page: edits name, email and birthday, and signs out or deletes the account. */
class InfoAndPwdViewModel : ViewModel() {

    /**
     * Read on every access, so comparisons use whatever user accountRepo holds at that moment;
     * with no user, every field compares against an empty string.
     */
    private val user: User? get() = accountRepo.user

    /**
     * Seeded once at construction; later changes to the stored user do not reach these copies
     * until onDeleteAccountConfirmed resets them.
     */
    var userName: String? = user?.name
        private set
    var email: String? = user?.email
        private set
    /**
     * After setBirthday this holds a BIRTHDAY_FORMAT string; until then it is the stored value as
     * it came.
     */
    private var birthday: String? = user?.birthday

    val phoneNumber: String? get() = user?.phoneNumber
    val phoneNumberStatus: User.PhoneNumberStatus? get() = user?.phoneNumberStatus
    val isPhoneVisible: Boolean get() = LocaleUtil.isLocalRegion()
    val phoneActionText: String
        get() = localizedString(
            if (phoneNumberStatus == User.PhoneNumberStatus.UNVERIFIED) R.string.login_verify_mobile_number_title
            else R.string.login_binding_mobile_number_title
        )

    /** A birthday can be set once; after that it is only shown. */
    val isBirthdayEditable: Boolean get() = user?.birthday.isNullOrBlank()
    /**
     * Keeps the first BIRTHDAY_LENGTH characters, for example "1990-05-17T00:00:00" gives
     * "1990-05-17".
     */
    val birthdayText: String? get() = birthday?.take(BIRTHDAY_LENGTH)
    val birthdayReminder: String get() = localizedString(R.string.loyalty_access_landing_birthday_popup_text)
    val policyText: CharSequence get() = localizedString(R.string.account_me_secondary_navigation_privacy_policy)

    val isFingerprintEnabled: Boolean get() = TouchIdUtils.isTouchIdEnabled()
    /**
     * Only a user whose isGuest is exactly false sees the row; a missing user hides it.
     */
    val fingerprintVisibility: Int get() = if (user?.isGuest == false) View.VISIBLE else View.GONE
    val shouldChangePasswordOnWeb: Boolean get() = !LocaleUtil.isLocalRegion()
    val canDeleteAccount: Boolean get() = LocaleUtil.isLocalRegion()

    private val _bindingUiState = mutableStateOf(AccountBindingUiState(isFacebookVisible = !LocaleUtil.isLocalRegion()))
    val bindingUiState: State<AccountBindingUiState> = _bindingUiState

    val saveResult = MutableLiveData<Event<Result<Unit>>>()
    val saveEnabled = MutableLiveData<Event<Boolean>>()
    val snackEvent = MutableLiveData<Event<String>>()
    val messageResult = MutableLiveData<Event<Result<String?>>>()
    val facebookLoginEvent = MutableLiveData<Event<Unit>>()
    val logoutResult = MutableLiveData<Event<Result<Unit>>>()

    /**
     * orEmpty on both sides makes null and "" equal, so clearing a missing email is not a change.
     */
    val isEmailChanged: Boolean get() = email.orEmpty() != user?.email.orEmpty()

    /**
     * The same null-equals-empty rule applies to all three fields.
     */
    val hasChanges: Boolean
        get() = userName.orEmpty() != user?.name.orEmpty() || isEmailChanged || birthday.orEmpty() != user?.birthday.orEmpty()

    fun updateUserName(name: String) {
        userName = name
        onEdited()
    }

    fun updateEmail(email: String) {
        this.email = email
        onEdited()
    }

    fun setBirthday(date: DateTime) {
        birthday = date.toString(BIRTHDAY_FORMAT)
        onEdited()
    }

    /**
     * Null means the name passed; otherwise the message is the one to show.
     */
    fun getUserNameMessage(): String? =
        if (userName.isValidName()) null else localizedString(R.string.ffcheckout_payment_methods_billing_address_required_fields_error)

    /**
     * The blank check comes first, so an empty email gets the empty message rather than the format
     * error.
     */
    fun getEmailMessage(): String? = email.let {
        when {
            it.isNullOrBlank() -> localizedString(R.string.personal_details_confirm_email_empty)
            !RegexUtil.matches(it, RegexUtil.Type.EMAIL) -> localizedString(R.string.personal_details_confirm_email_error)
            else -> null
        }
    }

    fun saveProfile() {
        // Returns without posting anything when a field is invalid; the getters give the messages
        // to show.
        if (getUserNameMessage() != null || getEmailMessage() != null) return
        saveResult.value = Event(Result.Loading())
        viewModelScope.launch {
            saveResult.value = Event(
                runCatching {
                    // Each field is null when unchanged; the name and birthday checks compare
                    // exactly, so a name of "" against a missing stored name is sent as "".
                    accountRepo.updateUser(
                        name = userName.takeIf { it != user?.name },
                        email = email.takeIf { isEmailChanged },
                        birthday = birthday.takeIf { it != user?.birthday },
                    )
                }.fold({ Result.Success(Unit) }, { Result.Failure(it.message, it) })
            )
        }
    }

    fun singleLogout() {
        // logoutResult is handed to startLogoutFlow to report through.
        viewModelScope.launch { accountRepo.startLogoutFlow(isSingle = true, status = logoutResult) }
    }

    /** Drops the unsaved edits, so leaving for the deletion does not prompt to save them. */
    fun onDeleteAccountConfirmed() {
        // Resetting every field to the stored values makes hasChanges false, so onEdited posts
        // false.
        userName = user?.name
        email = user?.email
        birthday = user?.birthday
        onEdited()
    }

    fun onBindingCellClicked() {
        // Once bound, the click does nothing.
        if (!_bindingUiState.value.isFacebookBound) facebookLoginEvent.value = Event(Unit)
    }

    /** Marks the Facebook account bound once the page's Facebook sign-in succeeded. */
    fun onFacebookBound() {
        // copy keeps the other fields, such as isFacebookVisible.
        _bindingUiState.value = _bindingUiState.value.copy(isFacebookBound = true)
        messageResult.value = Event(Result.Success(localizedString(R.string.login_bind_page_placeholder_facebook)))
    }

    private fun onEdited() {
        // Posted on every edit, even when the value typed matches the one before.
        saveEnabled.value = Event(hasChanges)
    }

    private companion object {
        const val BIRTHDAY_FORMAT = "yyyy-MM-dd"
        /**
         * The length of a BIRTHDAY_FORMAT date, "yyyy-MM-dd".
         */
        const val BIRTHDAY_LENGTH = 10
    }
}
