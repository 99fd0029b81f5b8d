/*
 * Runs the first registration step: the user enters a phone number or an email address, depending
 * on the channel in the register mode that the view model gets from the navigation arguments.
 * onViewCreated sets up the toolbar, then the views, then starts observing the verification-code
 * result. On the mobile channel the field starts with the "+86 " prefix, and edits that
 * PhoneUtils.lacksChinaPrefix flags are rolled back. Submitting asks InputMobileViewModel to send
 * a code, and a success opens the security-code screen. On the email channel, submitting goes
 * straight to the password screen. When the policy is enabled, submitting first requires the
 * policy checkbox to be ticked.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.increaseTouchArea
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.appkit.ui.views.bubble.Bubble
import com.raldeno.loginslice.R
import com.raldeno.loginslice.databinding.FragmentCreateUserBinding
import com.raldeno.loginslice.models.RegisterMode
import com.raldeno.loginslice.utils.PhoneUtils
import com.raldeno.loginslice.utils.needShowSmsPermissionDialog
import com.raldeno.loginslice.utils.showSmsPermissionExplanationDialog
import com.raldeno.loginslice.viewmodels.CreateUserViewModel
import com.raldeno.loginslice.viewmodels.InputMobileViewModel
import com.raldeno.loginslice.viewmodels.PolicyViewModel
import com.raldeno.pandakit.navigations.getPageName
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Open so subclasses can override the policy flag, navigation, view setup, bubble dismissal and
 * the SMS permission checks.
 */
open class CreateUserFragment : LoginBaseFragment<FragmentCreateUserBinding>(),
    BubbleProvider {

    private val inputMobileViewModel: InputMobileViewModel by viewModel()

    private val policyViewModel: PolicyViewModel by viewModel()


    private val args: CreateUserFragmentArgs by navArgs()

    /**
     * Built lazily from the navigation arguments on first access; a null registerMode falls back
     * to NORMAL_REGISTER.
     */
    val createUserViewModel: CreateUserViewModel by viewModel {
        parametersOf(
            args.registerMode?.mode ?: RegisterMode.Mode.NORMAL_REGISTER
        )
    }

    /**
     * When false, groupPolicy is hidden and the submit click skips the checkbox check.
     */
    open val isPolicyEnabled: Boolean = true

    override var bubble: Bubble? = null


    /**
     * The default "+86 " keeps its trailing space, and setPhoneNumber puts the cursor after it so
     * typed digits follow the prefix.
     */
    private fun resetPhoneNumber(initValue: String = "+86 ") {
        setPhoneNumber(initValue)
    }

    /**
     * Used for non-mobile channels: it switches to a plain text keyboard and empties the field.
     */
    private fun clearPhoneInput() {
        binding.etCreateUser.apply {
            setInputState(InputField.InputState.DEFAULT)
            editText.inputType = InputType.TYPE_CLASS_TEXT
            text = ""
            requestFocus()
        }
    }

    /**
     * Moves the selection to the text length so the cursor sits at the end, and switches to a
     * number keyboard.
     */
    private fun setPhoneNumber(phoneNumber: String) {
        binding.etCreateUser.apply {
            setInputState(InputField.InputState.DEFAULT)
            editText.inputType = InputType.TYPE_CLASS_NUMBER
            text = phoneNumber
            editText.setSelection(this.text.toString().length)
            requestFocus()
        }
    }

    /**
     * The first when shows the loading state for Loading and hides it for every other result; the
     * second when acts only on Success or Failure.
     */
    private fun observeState() {
        inputMobileViewModel.sendVerificationCodeResult.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                when (result) {
                    is Result.Loading ->
                        showLoading(false, result.message)
                    else -> {
                        hideLoading(false)
                    }
                }
                when (result) {
                    is Result.Success -> {
                        navigateToVerifyPhone()
                    }
                    is Result.Failure -> {
                        showMessageBar(message = result.message)
                    }
                    else -> Unit
                }
            }
        )
    }
    /**
     * Sends the field text as passed through PhoneUtils.replaceWhitespaceWithDashes, together with
     * only the mode; unlike the password route, no channel is passed.
     */
    open fun navigateToVerifyPhone() {
        val action = CreateUserFragmentDirections.actionCreateUserFragmentToRegisterSecurityCodeFragment(
            PhoneUtils.replaceWhitespaceWithDashes(binding.etCreateUser.text).toString(),
            RegisterMode(createUserViewModel.mode)
        )
        navigator.navigate(action)
    }

    /**
     * Navigates by destination id with a bundle whose RegisterMode carries both the current
     * channel and the mode.
     */
    private fun navigateToRegisterPassword(emailAddress: String) {
        navigator.navigate(
            R.id.registerPasswordFragment,
            args = RegisterPasswordFragmentArgs(
                emailAddress,
                RegisterMode(
                    channel = createUserViewModel.channel,
                    mode = createUserViewModel.mode
                )
            ).toBundle()
        )
    }
    /**
     * Seeds or clears the field to suit the channel, then shows the view model's step text.
     */
    private fun updateChannel(channel: RegisterMode.Channel) {
        if (channel == RegisterMode.Channel.MOBILE) {
            resetPhoneNumber()
        } else {
            clearPhoneInput()
        }
        binding.tvStep.text = createUserViewModel.step
    }
    /**
     * No error is shown while the field has focus, is blank, or holds only the prefix: for
     * example, "+86 " trims to "+86" and stays DEFAULT. Only the unfocused branch updates
     * btnSubmit.isEnabled and sets SUCCESS or ERROR.
     */
    private fun validatePhoneInput(hasFocus: Boolean) {
        binding.apply {
            val rawText = etCreateUser.text.toString()
            if (hasFocus || rawText.trim() == "+86" || rawText.isBlank()) {
                etCreateUser.setInputState(InputField.InputState.DEFAULT)
            } else {
                btnSubmit.isEnabled = createUserViewModel.isValidInput(rawText)
                if (btnSubmit.isEnabled) {
                    etCreateUser.setInputState(InputField.InputState.SUCCESS)
                } else {
                    etCreateUser.setInputState(
                        InputField.InputState.ERROR,
                        createUserViewModel.errorMessage
                    )
                }
            }
        }
    }

    /**
     * updateChannel runs before the event listener is attached, so the initial prefix text does
     * not pass through the prefix guard.
     */
    open fun setupViews() {
        binding.apply {
            tvCreateAccount.text = createUserViewModel.getCreateAccountText()
            tvPolicy.apply {
                this.text = policyViewModel.policyText
                // Makes the links inside the policy text respond to taps.
                movementMethod = LinkMovementMethod.getInstance()
                setOnClickListener {
                    showKeyboard(false)
                }
            }
            updateChannel(createUserViewModel.channel)


            etCreateUser.apply {
                setTitle(createUserViewModel.title)
                editText.imeOptions = EditorInfo.IME_ACTION_DONE
                setEventListener(object : InputFieldEventListener {
                    override fun onFocusChange(
                        editText: EditText,
                        hasFocus: Boolean
                    ) {
                        validatePhoneInput(hasFocus)
                    }
                    // Text before the latest edit, restored when the prefix gets removed.
                    private var previousText: String = ""
                    // The guard applies only to the mobile channel. If an edit turns "+86 138"
                    // into text that lacksChinaPrefix flags, the field is set back to "+86 138"
                    // with the cursor at the end, and the keyboard is shown again.
                    override fun afterTextChanged(edittable: Editable?) {
                        if (createUserViewModel.channel == RegisterMode.Channel.MOBILE &&
                            PhoneUtils.lacksChinaPrefix(edittable)
                        ) {
                            setPhoneNumber(previousText)
                            showKeyboard(true)
                        }
                    }

                    override fun beforeTextChanged(
                        sequence: CharSequence?,
                        start: Int, count: Int, after: Int
                    ) {
                        // Records the whole field text before each edit rather than the sequence
                        // argument, so afterTextChanged has the full prior value to restore.
                        previousText = this@apply.text.toString()
                    }
                    override fun onTextChanged(
                        sequence: CharSequence?,
                        start: Int, before: Int, count: Int
                    ) {
                        // Each keystroke clears any error state and re-checks whether submit may
                        // be enabled, so the button tracks validity while the field is focused.
                        setInputState(InputField.InputState.DEFAULT)
                        btnSubmit.isEnabled =
                            createUserViewModel.isValidInput(sequence.toString())
                    }
                })
            }

            // Ticking or unticking the checkbox removes the "agree to policy" tip bubble if one is
            // shown.
            chkPolicy.setOnClickListener {
                dismissBubble()
            }

            btnSubmit.apply {
                text = createUserViewModel.getSubmitButtonText()
                setOnClickListener {
                    // While the policy is enabled and unchecked, the click shows a tip anchored to
                    // the checkbox and sends nothing.
                    if (isPolicyEnabled && !chkPolicy.isChecked) {
                        showBubble(
                            anchorView = chkPolicy,
                            parentLayout = binding.root,
                            sequence = localizedString(R.string.login_registration_policy_agree_tip)
                        )
                    } else {
                        // The email channel needs no code here; any other channel sends a
                        // verification code whose result observeState handles.
                        if (createUserViewModel.channel == RegisterMode.Channel.EMAIL) {
                            navigateToRegisterPassword(etCreateUser.text.toString())
                        } else {
                            inputMobileViewModel.sendVerificationCode(etCreateUser.text.toString())
                        }
                    }
                }
            }
            // Tapping the background hides the keyboard and drops focus from the field, which lets
            // validatePhoneInput reach its unfocused branch.
            root.setOnClickListener {
                showKeyboard(false)
                etCreateUser.clearFocus()
            }

            groupPolicy.isVisible = isPolicyEnabled

            // Enlarges the checkbox's tap area by the spacing_S_PLUS dimension.
            chkPolicy.increaseTouchArea(dimen(R.dimen.spacing_S_PLUS))

            // Runs last, after the field content is in place; every path through it ends by
            // showing the keyboard.
            checkSmsPermission()
        }
    }

    /**
     * Open hook so subclasses can change what happens to the bubble when the checkbox is clicked.
     */
    open fun dismissBubble() {
        hideBubble()
    }

    /**
     * Only normal mode gets the trailing login item. Tapping it hides the keyboard, pops
     * createUserFragment, and presents the login page.
     */
    override fun setupToolbar() {
        if (createUserViewModel.isNormalMode()) {
            toolbar?.apply {
                this.setTrailingNavItems(
                    listOf(
                        NavToolbar.NavItem(
                            text = localizedString(R.string.login_loginbutton_on_login_page),
                            onClick = {
                                showKeyboard(false)
                                navigator.popBackStack(R.id.createUserFragment)
                                navigator.navigate(
                                    getPageName(R.string.page_login),
                                    navMode = NavMode.PRESENT
                                )
                            }
                        )
                    )
                )
            }
        }
    }

    /**
     * The explanation dialog appears only when canAutoSendSms allows it and
     * needShowSmsPermissionDialog is true. Requesting the permission re-seeds the "+86 " prefix,
     * and rejecting it only brings the keyboard back.
     */
    open fun checkSmsPermission() {
        if (canAutoSendSms() && needShowSmsPermissionDialog) {
            showSmsPermissionExplanationDialog(
                onPermissionRequested = {
                    // Prepare sms phone number prefix
                    resetPhoneNumber()
                    showKeyboard(true)
                },
                onRejected = {
                    showKeyboard(true)
                }
            )
        }else {
            showKeyboard(true)
        }
    }
    /**
     * True only for the mobile channel when the view model does not report the mobile number as
     * unsupported.
     */
    open fun canAutoSendSms(): Boolean {
        return createUserViewModel.channel == RegisterMode.Channel.MOBILE && !createUserViewModel.isMobileUnsupported()
    }

    /**
     * Inflates the binding without attaching it to the container and stores it through setBinding
     * before delegating to super, which returns the view.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setBinding(FragmentCreateUserBinding.inflate(inflater, container, false))
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // Declared here so the tracking aspects are woven into this fragment's onStop.
    override fun onStop() {
        super.onStop()
    }
    /**
     * The observer is registered after setupViews, so the field and button exist before any result
     * can trigger navigation or a message.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupViews()
        observeState()
    }
    override fun isTransparentToolbar(): Boolean = false
    override fun isKeyboardAdjusted(): Boolean = false
}
