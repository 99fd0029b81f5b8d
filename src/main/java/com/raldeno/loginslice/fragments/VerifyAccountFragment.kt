/*
 * Lets the user confirm identity by SMS code or by password, then continues to a step chosen by
 * the navigation parameter's mode: account deletion, fingerprint setup or phone binding. The view
 * model holds the current verify type. Each change of that type slides the two side-by-side panels
 * horizontally, fades their titles and moves the action button vertically. The action button
 * either asks the view model to send an SMS code, which leads to the security-code screen, or
 * validates the typed password, and a successful result goes through onVerified. setupViews must
 * run before the first switchPanel call, because switchPanel writes to switchButton, which
 * setupViews creates.
 */
package com.raldeno.loginslice.fragments

import android.animation.ObjectAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.appservice.user.User
import com.raldeno.loginslice.R
import com.raldeno.loginslice.automation.LoginContentDescription
import com.raldeno.loginslice.databinding.FragmentVerifyAccountBinding
import com.raldeno.loginslice.repos.LoginRepository
import com.raldeno.loginslice.utils.LoginUtil
import com.raldeno.loginslice.viewmodels.LoginViewModel
import com.raldeno.loginslice.viewmodels.VerifyAccountViewModel
import com.raldeno.loginslice.viewmodels.VerifyType
import com.raldeno.pandakit.captcha.CaptchaProvider
import com.raldeno.pandakit.navigations.BindingParameter
import com.raldeno.pandakit.navigations.VerifyParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.textwatcher.CNPhoneNumberWatcher
import com.raldeno.pandakit.utils.disableSelection
import com.raldeno.pandakit.utils.getAccountDeletionUrl
import com.raldeno.pandakit.utils.isValidPassword
import com.raldeno.pandakit.utils.leaveAppThenGo
import com.raldeno.pandakit.utils.WebUriUtil

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Receives VerifySecurityCodeEvent callbacks through EventBus between registration in
 * onViewCreated and unregistration in onDestroy.
 */
class VerifyAccountFragment : LoginBaseFragment<FragmentVerifyAccountBinding>(), VerifySecurityCodeEvent, CaptchaProvider {

    override val scrollEnabled get() = false
    override val isStartPage get() = false

    /**
     * The mode is read from verifyParameter when the view model is first created, so a params
     * argument that parses to null gives the view model a null mode.
     */
    internal val accountViewModel by viewModel<VerifyAccountViewModel>() {
        parametersOf(LoginRepository(), verifyParameter?.mode)
    }

    val loginViewModel by viewModel<LoginViewModel>()

    val navArgs by navArgs<VerifyAccountFragmentArgs>()

    /**
     * Parsed once, on first access, from the JSON string in the params navigation argument; it can
     * be null, in which case onVerified takes its empty branch.
     */
    val verifyParameter by lazy {
        moshi.adapter(VerifyParameter::class.java).fromJson(navArgs.params)
    }

    private lateinit var switchButton: TextView

    /**
     * Starts true; onVerifyStateChanged overwrites it with the event's flag, and onBackPressed
     * ignores back presses while it is false.
     */
    private var backEnabled = true

    override fun onVerifyStateChanged(didVerified: Boolean) {
        backEnabled = didVerified
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentVerifyAccountBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        EventBus.unregister(VerifySecurityCodeEvent::class, this)
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        addObserver()
        configForFingerprint()
        // Content descriptions are set on the password edit text and the next-step button so
        // automation can find them; the safe calls skip views absent from the layout.
        view.findViewById<InputField>(R.id.et_password)?.editText?.setContentDesc(
            LoginContentDescription.ET_PASSWORD.value
        )
        view.findViewById<View>(R.id.btn_next_step)?.setContentDesc(LoginContentDescription.BTN_NEXT_STEP.value)
        // Registered last, after the views and observers exist, so an incoming event can reach a
        // fully set up fragment.
        EventBus.register(VerifySecurityCodeEvent::class, this)
    }

    fun setupViews() {
        configPanels()
        binding.apply {
            btnAction.run {
                updateSubmitButton()
                setOnClickListener {
                    submitCredentials()
                }
            }

            tvResetPassword.run {
                isVisible = true
                movementMethod = LinkMovementMethod.getInstance()
                text = accountViewModel.resetPasswordMessage
            }

            // Built in code and handed to the toolbar as a trailing view. It is visible only when
            // the view model offers more than one verify type. A click hides the keyboard and
            // toggles the type, and the resulting selectedType event runs the animated
            // switchPanel.
            switchButton = TextView(context).apply {
                text = accountViewModel.currentVerifyType.config.switchTitle
                isVisible = accountViewModel.verifyTypes.size > 1
                setTextAppearance(R.style.M)
                setTextColor(colorInt(R.color.text1))
                setPadding(0, 0, dimen(R.dimen.spacing_S), 0)
                navToolbar?.setTrailingViews(listOf(this))
                setOnClickListener {
                    toggleKeyboard(false)
                    accountViewModel.toggleVerifyType()
                }
            }

            // Posted so the panels' heights and the root's width are read after layout; read
            // directly here they could still be zero, and every offset in switchPanel would
            // collapse to zero.
            root.post {
                switchPanel(false)
            }
        }
    }

    fun configForFingerprint() {
        loginViewModel.run {
            // Fingerprint setup from this screen skips binding, and a successful authentication
            // pops the navigator back to this fragment.
            setSkipBinding(true)
            setOnSuccessCallback {
                this@VerifyAccountFragment.navigator.popTo(R.id.verifyAccountFragment)
            }
        }
    }

    fun configPanels() {
        binding.apply {
            etPassword.run {
                setInputState(InputField.InputState.DEFAULT)
                editText.typeface = Typeface.DEFAULT_BOLD
                editText.disableSelection()
                // Any focus change or edit puts the field back into the DEFAULT input state, and
                // each edit re-checks whether the submit button may be enabled.
                setEventListener(object : InputFieldEventListener {
                    override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                        setInputState(InputField.InputState.DEFAULT)
                    }

                    override fun onTextChanged(
                        s: CharSequence?,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        setInputState(InputField.InputState.DEFAULT)
                        updateSubmitButton()
                    }
                })
                // Keeps the parent's saved state from restoring the typed password when the view
                // is recreated.
                isSaveFromParentEnabled = false
            }

            etPhoneNumber.run {
                // The phone field is display only: it shows the view model's number with the area
                // code removed, formatted by CNPhoneNumberWatcher, and falls back to formatting
                // empty text when removeAreaCode gives null.
                isEnabled = false
                leadingTextView.setTextColor(colorInt(R.color.fill4))
                text = CNPhoneNumberWatcher().format(
                    LoginUtil.removeAreaCode(phoneNumber = accountViewModel.phoneNumber).orEmpty()
                )
            }
            tvPwdPanelTitle.text = VerifyType.PASSWORD.config.title
            tvPwdPanelSubtitle.text = VerifyType.PASSWORD.config.subtitle

            tvSmsPanelTitle.text = VerifyType.SMS.config.title
            tvSmsPanelSubtitle.text = VerifyType.SMS.config.subtitle
        }
    }

    fun updateSubmitButton() {
        binding.apply {
            btnAction.run {
                text = accountViewModel.currentVerifyType.config.buttonTitle
                // SMS can always be submitted, because sending a code needs no input; PASSWORD is
                // enabled only while the field's text passes isValidPassword.
                isEnabled = when (accountViewModel.currentVerifyType) {
                    VerifyType.SMS -> true
                    VerifyType.PASSWORD -> etPassword.text.isValidPassword()
                }
            }
        }
    }

    /**
     * Positions the panels and the action button for the current verify type, animated over 200 ms
     * or applied at once. It then refreshes the title fades, the switch label and the submit
     * button so all of them match the same type.
     */
    fun switchPanel(animated: Boolean = true) {
        val smsHeight = binding.smsPanel.height
        val pwdHeight = binding.passwordPanel.height
        val fullWidth = binding.root.width

        // Default (SMS layout)
        var ty = 0F
        var smsTx = 0F
        // Starting values before the when; both branches overwrite all three, so they matter only
        // as declarations.
        var pwdTx = fullWidth.toFloat()

        when (accountViewModel.currentVerifyType) {
            VerifyType.SMS -> {
                // The button is shifted by the height difference between the panels, so with an
                // SMS panel 300 px tall and a password panel 420 px tall, ty is -120 and the
                // button rises 120 px; PASSWORD resets it to 0.
                ty = (smsHeight - pwdHeight).toFloat()
                smsTx = 0F
                pwdTx = fullWidth.toFloat()
            }

            VerifyType.PASSWORD -> {
                ty = 0F
                // With a root 1080 px wide, SMS leaves the SMS panel at 0 and parks the password
                // panel at 1080, off the right edge; PASSWORD moves the SMS panel to -1080 and
                // brings the password panel to 0.
                smsTx = -fullWidth.toFloat()
                pwdTx = 0F
            }
        }

        binding.apply {
            if (animated) {
                ObjectAnimator.ofFloat(btnAction, "translationY", ty).apply {
                    duration = 200L
                    start()
                }
                ObjectAnimator.ofFloat(smsPanel, "translationX", smsTx).apply {
                    duration = 200L
                    start()
                }
                ObjectAnimator.ofFloat(passwordPanel, "translationX", pwdTx).apply {
                    duration = 200L
                    start()
                }
            } else {
                btnAction.translationY = ty
                smsPanel.translationX = smsTx
                passwordPanel.translationX = pwdTx
            }
        }

        // Runs after the translations have been set or started, using the same animated flag so
        // the fades and slides behave alike.
        updatePanels(animated)

        switchButton.text = accountViewModel.currentVerifyType.config.switchTitle

        updateSubmitButton()
    }

    fun updatePanels(animated: Boolean) {
        // Pairs the current type's title and subtitle as active and the other panel's as inactive.
        val (activeViews, inactiveViews) = when (accountViewModel.currentVerifyType) {
            VerifyType.SMS -> {
                arrayOf(binding.tvSmsPanelTitle, binding.tvSmsPanelSubtitle) to
                        arrayOf(binding.tvPwdPanelTitle, binding.tvPwdPanelSubtitle)
            }

            VerifyType.PASSWORD -> {
                arrayOf(binding.tvPwdPanelTitle, binding.tvPwdPanelSubtitle) to
                        arrayOf(binding.tvSmsPanelTitle, binding.tvSmsPanelSubtitle)
            }
        }

        // Active texts fade in over 300 ms and inactive ones fade out over 200 ms, so the outgoing
        // titles have gone before the incoming ones are fully shown.
        if (animated) {
            activeViews.forEach {
                ObjectAnimator.ofFloat(it, "alpha", 1F).apply {
                    duration = 300L
                    start()
                }
            }
            inactiveViews.forEach {
                ObjectAnimator.ofFloat(it, "alpha", 0F).apply {
                    duration = 200L
                    start()
                }
            }
        } else {
            activeViews.forEach { it.alpha = 1F }
            inactiveViews.forEach { it.alpha = 0F }
        }
    }

    override fun onVerified() {
        // A null parameter or an unlisted mode falls into else and does nothing.
        when (verifyParameter?.mode) {
            VerifyParameter.Mode.DELETE_ACCOUNT -> navigateToDeleteAccountPage()
            VerifyParameter.Mode.FINGERPRINT -> verifyWithPassword()
            VerifyParameter.Mode.BINDING -> navigateNext()
            else -> {}
        }
    }

    fun submitCredentials() {
        when (accountViewModel.currentVerifyType) {
            VerifyType.SMS -> accountViewModel.sendSecurityCode()
            VerifyType.PASSWORD -> accountViewModel.validatePassword(binding.etPassword.text.toString())
        }
    }

    fun verifyWithPassword() {
        loginViewModel.run {
            // Passes the verified user's userName, or an empty name when there is no user,
            // together with the typed password to the fingerprint login flow.
            setCredentials(accountViewModel.user?.userName ?: "", binding.etPassword.text.toString())
            authenticate(requireContext(), this@VerifyAccountFragment)
        }
    }

    fun addObserver() {
        accountViewModel.run {
            // Any Loading result shows the spinner with its message, and every other state
            // dismisses it; Success continues through onVerified, while Failure is shown in the
            // message bar.
            passwordResultLiveData.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) showLoading(true, result.message)
                else dismissLoading(true)
                if (result is Result.Success) {
                    onVerified()
                } else if (result is Result.Failure) {
                    showMessageBar(result.message)
                }
            })

            resetPasswordEventLiveData.observe(viewLifecycleOwner, EventObserver {
                leaveAppThenGo(requireContext(), WebUriUtil.resetPasswordUri)
            })

            // Reacts to a toggle of the verify type with the animated panel switch.
            selectedType.observe(viewLifecycleOwner, EventObserver {
                switchPanel()
            })

            // Same loading handling as the password result, but Failure is shown as a toast and
            // Success opens the security-code screen.
            smsResultLiveData.observe(viewLifecycleOwner, EventObserver { result ->
                if (result is Result.Loading) showLoading(true, result.message)
                else dismissLoading(true)
                if (result is Result.Failure) {
                    showToast(result.message)
                } else if (result is Result.Success) {
                    navigateToSecurityCode()
                }
            })
        }
    }

    override fun onBackPressed() {
        // While backEnabled is false the press is swallowed, and the base class never sees it.
        if (backEnabled) super.onBackPressed()
    }

    fun navigateNext() {
        // Four routes: a VERIFIED phone leads to the change-mobile page, any other status leads to
        // binding. SMS goes through NavController actions, and PASSWORD goes through the
        // navigator.
        if (accountViewModel.phoneNumberStatus == User.PhoneNumberStatus.VERIFIED) {
            when (accountViewModel.currentVerifyType) {
                VerifyType.SMS -> findNavController().navigate(R.id.action_verifyAccountSecurityCodeFragment_to_changeMobileFragment)
                VerifyType.PASSWORD -> this.navigator.navigate(R.id.changeMobileFragment)
            }
        } else {
            when (accountViewModel.currentVerifyType) {
                // The SMS route passes the binding parameter as Moshi JSON inside
                // BindingFragmentArgs, while the PASSWORD route below hands the BindingParameter
                // object to the navigator.
                VerifyType.SMS -> findNavController().navigate(R.id.action_verifyAccountSecurityCodeFragment_to_bindingFragment,
                    BindingFragmentArgs(
                        moshi.adapter(BindingParameter::class.java)
                            .toJson(BindingParameter(accountViewModel.bindingMode, true))
                    ).toBundle())
                VerifyType.PASSWORD -> this.navigator.navigate(getPageName(R.string.page_binding_mobile),
                    BindingParameter(accountViewModel.bindingMode, true)
                )
            }
        }
    }

    fun navigateToDeleteAccountPage() {
        // Does nothing when no deletion URL is available; otherwise it hides the keyboard and pops
        // this fragment before the URL is opened.
        getAccountDeletionUrl()?.let {
            toggleKeyboard(false)
            Navigator.current.pop(R.id.verifyAccountFragment)
            // Opens the URI on the main thread 500 ms after the pop has been requested.
            CoroutineScope(Dispatchers.Main).launch {
                delay(500)
                Navigator.openUri(Uri.parse(it))
            }
        }
    }

    fun navigateToSecurityCode() {
        // Passes the view model's phone number, or empty text when it is null, as the
        // security-code screen's argument.
        this.navigator.navigate(
            R.id.verifyAccountSecurityCodeFragment,
            null,
            VerifyAccountSecurityCodeFragmentArgs(
                accountViewModel.phoneNumber.orEmpty()
            ).toBundle()
        )
    }

    override fun showsBottomBar() = false
}
