/*
 * Hosts the account-and-password login screen and turns view-model results into navigation.
 * onViewCreated wires the views, applies the optional LoginParameter, subscribes to LoginViewModel
 * results and may start an automatic login. Typed text goes into the view model on pause and comes
 * back on resume, so that copy outlives the fragment's views. Every user-started login (password,
 * WeChat, Facebook) is wrapped in preCheckPolicy, which sets the shared hasCheckedPolicy flag once
 * the policy dialog's action runs; onDestroy clears it again.
 */
package com.raldeno.loginslice.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.utils.BiometricUtils
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentLoginBinding
import com.raldeno.loginslice.viewmodels.LoginType
import com.raldeno.loginslice.viewmodels.LoginViewModel
import com.raldeno.loginslice.viewmodels.PolicyViewModel
import com.raldeno.loginslice.viewmodels.hasCheckedPolicy
import com.raldeno.pandakit.navigations.LoginParameter
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.socialsdk.SocialPlatform
import com.raldeno.socialsdk.SocialSdk
import com.raldeno.socialsdk.model.AuthMessage
import org.koin.androidx.viewmodel.ext.android.viewModel

internal open class LoginFragment : BaseLoginFragment() {

    private val loginViewModel by viewModel<LoginViewModel>()
    private val policyViewModel by viewModel<PolicyViewModel>()

    private val loginArgs by navArgs<LoginFragmentArgs>()
    /**
     * Parsed lazily from the JSON navigation argument; a null or blank argument yields null, which
     * every reader handles through ?. and treats as having no special mode.
     */
    private val loginParameter by lazy {
        if (loginArgs.params.isNullOrBlank()) null
        else moshi.adapter(LoginParameter::class.java).fromJson(loginArgs.params as String)
    }
    /**
     * Collects the social-login views so hideExtraViews can hide them as one group.
     */
    val socialViews = mutableListOf<View>()

    override fun shouldShowNavBar(): Boolean = false

    override fun shouldShowBackButton(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentLoginBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Resets the shared flag set in preCheckPolicy, so a later instance of this screen starts
        // with the policy unchecked.
        hasCheckedPolicy = false
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // Stores both fields in the view model so onResume can put the same text back after the
        // views are rebuilt or the screen returns to the foreground.
        loginViewModel.saveUserInfo(
            binding.etMailOrPhone.text.toString(),
            binding.passwordField.text.toString()
        )
    }

    override fun onResume() {
        super.onResume()
        with(binding) {
            with(etMailOrPhone) {
                setText(loginViewModel.accountOrMobile)
                // A focused field only gets its cursor moved to the end; an unfocused account
                // field is checked at once (skipValidation false), so restored text like "abc"
                // shows ERROR right away. The password field is not checked here.
                if (editText.hasFocus()) {
                    editText.setSelection(loginViewModel.accountOrMobile.length)
                } else {
                    validateField(
                        this,
                        loginViewModel.isValidateMailOrPhone(etMailOrPhone.text.toString()),
                        false,
                        localizedString(R.string.login_error_format_username_input_box)
                    )
                }
            }
            with(passwordField) {
                setText(loginViewModel.userPassword)
                if (editText.hasFocus()) {
                    editText.setSelection(loginViewModel.userPassword.length)
                }
            }
        }
    }

    // Kept as a join point for the analytics aspects.
    override fun onStop() {
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the toolbar item must exist before applyLoginParameter, whose
        // hideExtraViews clears it, and socialViews must be filled by setupViews before it can be
        // hidden. applyLoginParameter also sets shouldChangePassword, which the validationLogin
        // observer reads.
        setupToolbar()
        setupViews()
        applyLoginParameter()
        addObservers()
        setupNavigation()
        checkAutoLogin()
        // When requestToken calls back, the callback dismisses the login destination.
        loginViewModel.requestToken { navigator.dismiss(R.id.loginFragment) }
    }

    internal open fun addObservers() {
        // Each observer first switches the loading indicator on for Loading and off for any other
        // result, then handles the outcome.
        loginViewModel.loginInfo.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> showLoading(false, result.message)
                else -> hideLoading(false)
            }
            when (result) {
                is Result.Success -> {
                    setLoading(false)
                    loginViewModel.doLogin(requireContext(), this)
                }
                is Result.Failure -> showMessageBar(result.message)
                else -> Unit
            }
        })

        loginViewModel.validationLogin.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> showLoading(false, result.message)
                else -> hideLoading(false)
            }
            when (result) {
                is Result.Success -> {
                    setLoading(false)
                    // A NORMAL login goes on with doLogin when the password must be changed
                    // (VERIFY_PASSWORD mode), else shows the biometric dialog if the device
                    // supports it, else leaves. Any other login type leaves at once. trackLogin
                    // runs after every branch.
                    val loginType = result.data
                    when (loginType) {
                        LoginType.NORMAL -> {
                            when {
                                loginViewModel.shouldChangePassword -> {
                                    loginViewModel.doLogin(requireContext(), this)
                                }
                                BiometricUtils.canUseBiometric -> {
                                    showAuthDialog()
                                }
                                else -> {
                                    exitLogin()
                                }
                            }
                        }
                        else -> {
                            exitLogin()
                        }
                    }

                    trackLogin(loginViewModel.accountOrMobile, loginType)
                }
                is Result.Failure -> showMessageBar(result.message)
                else -> Unit
            }
        })

        loginViewModel.weChatLogin.observe(viewLifecycleOwner, EventObserver { result ->
            when (result) {
                is Result.Loading -> showLoading(false, result.message)
                else -> hideLoading(false)
            }
            when (result) {
                is Result.Success -> {
                    trackLogin(loginViewModel.accountOrMobile, LoginType.WECHAT)
                    // Pops the stack up to and including the login destination, the same pop that
                    // exitLogin does.
                    navigator.popBackStack(R.id.loginFragment, true)
                }
                is Result.Failure -> showMessageBar(result.message)
                else -> Unit
            }
        })

        // The event's value is ignored; any emission opens the WeChat binding screen.
        loginViewModel.requireBindingPaCode.observe(viewLifecycleOwner, EventObserver {
            navigator.navigate(R.id.weChatBindingFragment)
        })
    }

    // Login tracking is woven in by LoginFragmentAspect.
    private fun trackLogin(account: String, loginType: LoginType) {

    }

    protected open fun checkAutoLogin() {
        // Pending policyData is passed to preCheckPolicy as its action, so it runs only after the
        // policy dialog confirms. When there is none, the view model decides from the parameter
        // mode (or null) whether to log in without user input.
        policyViewModel.policyData?.let { policyData ->
            preCheckPolicy(policyData)
        } ?: run {
            if (loginViewModel.shouldAutoLogin(loginParameter?.mode)) {
                val context = requireContext()
                loginViewModel.doLogin(context, this)
            }
        }
    }

    protected open fun clickLogin() {
        preCheckPolicy {
            loginViewModel.alternativeLogin(
                userName = binding.etMailOrPhone.text.toString(),
                password = binding.passwordField.text.toString(),
                loginFrom = LoginType.NORMAL
            )
        }
    }

    private fun updateLoginButton() {
        // The button is enabled or disabled on every text change in either field. It starts
        // disabled in setupViews, so it stays off until the user or onResume sets some text.
        val isEnable = loginViewModel.isEnableLoginButton(
            binding.etMailOrPhone.text.toString(),
            binding.passwordField.text.toString()
        )
        binding.loginButton.isEnabled = isEnable
    }

    private fun hideExtraViews() {
        binding.smsLoginButton.visibility = View.INVISIBLE
        socialViews.forEach { it.visibility = View.GONE }
        // An empty list removes the create-account item added by setupToolbar.
        toolbar?.setTrailingNavItems(emptyList())
    }

    private fun exitLogin() {
        loginViewModel.exitLogin()
        navigator.popBackStack(R.id.loginFragment, true)
    }

    private fun preCheckPolicy(action: () -> Unit) {
        // The given action runs only through the dialog's callback, so the flag is set before the
        // action and never when the callback does not fire.
        policyViewModel.openDialogWithPolicy(
            policyData = loginViewModel.getPolicyData(),
            action = {
                hasCheckedPolicy = true
                action()
            }
        )
    }

    private fun validateField(
        field: InputField,
        validationResult: Boolean,
        skipValidation: Boolean,
        errorMessage: String
    ) {
        val inputText = field.text.toString()
        // True only when the field is not focused (skipValidation carries hasFocus) and has
        // non-blank text. Focused or blank fields fall back to DEFAULT. Unfocused text then shows
        // SUCCESS if valid, or ERROR with errorMessage if not.
        val hasFailedValidation = !skipValidation && inputText.isNotBlank()

        when {
            hasFailedValidation && validationResult -> {
                field.setInputState(InputField.InputState.SUCCESS)
            }
            hasFailedValidation && !validationResult -> {
                field.setInputState(InputField.InputState.ERROR, errorMessage)
            }
            else -> {
                field.setInputState(InputField.InputState.DEFAULT)
            }
        }
    }

    internal open fun setupViews() {
        with(binding) {
            with(etMailOrPhone) {
                setInputState(InputField.InputState.DEFAULT)
                // Focus starts on the account field. prefillAccount, called later from
                // applyLoginParameter, moves it to the password field.
                requestFocus()
                setEventListener(object : InputFieldEventListener {
                    override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                        // Validation runs on every focus change. Gaining focus passes
                        // skipValidation true, which clears any earlier error while typing.
                        validateField(
                            this@with,
                            loginViewModel.isValidateMailOrPhone(etMailOrPhone.text.toString()),
                            hasFocus,
                            localizedString(R.string.login_error_format_username_input_box)
                        )
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        updateLoginButton()
                    }
                })
            }
            with(passwordField) {
                setInputState(InputField.InputState.DEFAULT)
                // The show-password toggle is read from the view model here and written back in
                // onPasswordStatusChange, so the choice survives view recreation.
                setPasswordShow(loginViewModel.isShowPassword)
                editText.typeface = Typeface.DEFAULT_BOLD
                // IME_ACTION_DONE gives the keyboard a Done action on this last field.
                editText.imeOptions = EditorInfo.IME_ACTION_DONE
                setEventListener(object : InputFieldEventListener {
                    override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                        validateField(
                            this@with,
                            loginViewModel.isValidatePassword(passwordField.text.toString()),
                            hasFocus,
                            localizedString(R.string.login_error_format_password_input_box)
                        )
                    }

                    override fun onPasswordStatusChange(inputField: InputField, showPassword: Boolean) {
                        loginViewModel.saveIsShowPassword(showPassword)
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        updateLoginButton()
                    }
                })
            }
            with(loginButton) {
                isEnabled = false
                setOnClickListener {
                    clickLogin()
                }
            }
            with(smsLoginButton) {
                setOnClickListener {
                    navigator.navigate(R.id.action_loginFragment_to_loginWithSmsFragment)
                }
            }
            with(forgotPasswordButton) {
                setOnClickListener {
                    navigator.navigateToWeb(WebUriUtil.forgotPasswordUrl(), NavMode.PRESENT)
                }
            }

            socialViews += listOf(ivWechat, ivFacebook, leftLine, rightLine, loginMethodText)
            // The divider lines and label are shown if either platform is set up, and each icon
            // only for its own platform. Example: WeChat set up but not Facebook shows the lines,
            // label and WeChat icon, and hides Facebook.
            socialViews.forEach { it.visibility = if (loginViewModel.hasWeChatConfig || loginViewModel.hasFacebookConfig) View.VISIBLE else View.GONE }
            ivWechat.visibility = if (loginViewModel.hasWeChatConfig) View.VISIBLE else View.GONE
            ivFacebook.visibility = if (loginViewModel.hasFacebookConfig) View.VISIBLE else View.GONE

            ivWechat.setOnClickListener {
                preCheckPolicy {
                    // Only starts the WeChat auth. The result comes back through the weChatLogin
                    // and requireBindingPaCode observers.
                    SocialSdk.auth(
                        authMessage = AuthMessage(),
                        socialPlatform = SocialPlatform.WECHAT,
                    )
                }
            }

            ivFacebook.setOnClickListener {
                preCheckPolicy {
                    loginWithFacebook()
                }
            }
        }
    }

    private fun showAuthDialog() {
        // The lambda passed to showAuthDialog leaves the login screen through exitLogin.
        loginViewModel.showAuthDialog(requireContext(), this) {
            exitLogin()
        }
    }

    internal fun prefillAccount(account: String?) {
        with(binding) {
            // A null or blank account leaves the fields as they are.
            if (!account.isNullOrBlank()) {
                etMailOrPhone.setText(account)
                // Marked SUCCESS without running validation, because the account comes from the
                // navigation parameter.
                etMailOrPhone.setInputState(InputField.InputState.SUCCESS)
                passwordField.requestFocus()
                // Saves the account with the current stored password, so the onResume that follows
                // puts this account back instead of older saved text.
                loginViewModel.saveUserInfo(account, loginViewModel.userPassword)
            }
        }
    }

    private fun applyLoginParameter() {
        // Reset first so the flag is true only in VERIFY_PASSWORD mode. The view model may keep an
        // older value from an earlier parameter.
        loginViewModel.shouldChangePassword = false
        loginParameter?.mode?.let { mode ->
            when (mode) {
                LoginParameter.Mode.VERIFY_PASSWORD -> {
                    val title = R.string.login_verify_password_page_title
                    binding.titleText.setText(localizedString(title))
                    binding.loginButton.setText(localizedString(title))
                    // In verify-password mode the account cannot be edited, so only the password
                    // is entered again for the given account.
                    binding.etMailOrPhone.editText.isEnabled = false
                    loginViewModel.shouldChangePassword = true
                }
                LoginParameter.Mode.MOBILE_ALREADY_REGISTERED -> {
                    binding.titleText.setText(localizedString(R.string.login_mobile_has_been_registered_title))
                }
                LoginParameter.Mode.EMAIL_ALREADY_REGISTERED -> {
                    binding.titleText.setText(localizedString(R.string.login_email_has_been_registered_title))
                }
                else -> Unit
            }
            // Any non-null mode, including the else branch, hides the SMS button, the social views
            // and the toolbar item, leaving only the password login.
            hideExtraViews()
        }

        prefillAccount(loginParameter?.account)
    }

    override fun setupToolbar() {
        // The create-account item pops the login destination before presenting the createuser
        // route, so the new screen does not open on top of login.
        toolbar?.setTrailingNavItems(
            listOf(
                NavToolbar.NavItem(
                    textResource = localizedString(R.string.login_create_account_on_login_page),
                    onClick = {
                        navigator.pop(R.id.loginFragment)
                        navigator.navigate("createuser", null, null, NavMode.PRESENT)
                    }
                )
            )
        )
    }
}
