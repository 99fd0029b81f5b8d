/*
 * Shows the account's profile fields (name, email, phone, birthday) and its security actions
 * (fingerprint switch, password change, single logout, account deletion), while
 * InfoAndPwdViewModel holds all state and does all saving. onResume rebuilds every listener and
 * trailing view, then re-registers the LiveData observers, so the page reflects fresh view-model
 * values each time it returns to the foreground. Edits go from the input listeners into the view
 * model, which returns validation messages and, through saveEnabled, the enabled state of the
 * toolbar save text. Saving goes through onSaveRequested, and a successful save calls
 * onBackPressed, which still checks hasChanges before leaving.
 */
package com.raldeno.accountslice.fragments.setting

import android.os.Bundle
import android.text.Editable
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import com.raldeno.accountslice.R
import com.raldeno.accountslice.analytics.SingleLogoutAction
import com.raldeno.accountslice.automation.AccountContentDescription
import com.raldeno.accountslice.databinding.FragmentInfoAndPwdBinding
import com.raldeno.accountslice.viewmodels.InfoAndPwdViewModel
import com.raldeno.accountslice.views.AccountBindingView
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.utils.addOnClickListener
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.views.InputField
import com.raldeno.appkit.ui.views.InputFieldEventListener
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appservice.user.User
import com.raldeno.pandakit.automation.setContentDescription
import com.raldeno.pandakit.automation.setupContentDescription
import com.raldeno.pandakit.fragments.BaseFaceBookFragment
import com.raldeno.pandakit.navigations.VerifyParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.view.DatePickerFragment
import com.raldeno.pandakit.utils.TouchIdUtils
import com.raldeno.pandakit.utils.WebUriUtil
import com.raldeno.pandakit.utils.leaveAppThenGo
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Profile and password settings page built on BaseFaceBookFragment, which supplies binding,
 * loading, message and Facebook login helpers used below.
 */
internal class InfoAndPwdFragment :
    BaseFaceBookFragment<FragmentInfoAndPwdBinding>() {

    /**
     * Replaced with a new TextView on every initView; the saveEnabled observer writes to it, so it
     * must be assigned before observeResult runs.
     */
    private lateinit var saveText: TextView

    /**
     * Resolved lazily through Koin and scoped to this fragment, so the same view model survives
     * the repeated initView calls.
     */
    private val viewModel: InfoAndPwdViewModel by viewModel()

    // Kept as a join point for InfoAndPwdFragmentAspect
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container; the binding is handed to the base class
        // before super.onCreateView, whose view is what this method returns.
        val binding = FragmentInfoAndPwdBinding.inflate(inflater, container, false)
        setBinding(binding)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // initView must run before observeResult, because a LiveData value delivered on observe
        // would reach saveText, a lateinit that only initView assigns; both run again on each
        // resume, for example after returning from the verify page.
        initView()
        observeResult()
    }

    fun handleBackPress() {
        // Goes through the override below, so unsaved changes are still checked.
        onBackPressed()
    }

    fun interceptsBackPress() = false

    override fun onBackPressed() {
        // Hides the soft keyboard in both branches, before either the dialog appears or the page
        // closes.
        WindowCompat.getInsetsController(requireActivity().window, requireView()).hide(WindowInsetsCompat.Type.ime())
        // With unsaved changes the dialog cannot be dismissed by tapping outside; Save goes
        // through onSaveRequested, which may open the email confirmation, and the cancel button
        // calls super directly to close without this check.
        if (viewModel.hasChanges) {
            // 有修改未保存提示保存
            AlertDialog.Builder(requireContext(), R.style.AlertDialog)
                .setCancelable(false)
                .setTitle(localizedString(R.string.account_profile_save_tips_title))
                .setMessage(localizedString(R.string.account_profile_save_tips_content))
                .setPositiveButton(boldSpan(localizedString(R.string.account_save))) { _, _ ->
                    onSaveRequested()
                }
                .setNegativeButton(boldSpan(localizedString(R.string.account_profile_save_tips_cancel_button))) { _, _ ->
                    // 不保存关闭当前页
                    super.onBackPressed()
                }
                .show().setContentDescription()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Wires every view to the view model; called on each resume, so any listener set here replaces
     * the one from the previous pass.
     */
    private fun initView() {
        binding.run {
            // 设置toolbar标题
            setToolbarTitle(localizedString(R.string.account_me_settings_detail))

            // 设置toolbar保存
            saveText = TextView(context).apply {
                text = localizedString(R.string.account_save)
                // Only the initial state; later changes arrive through the saveEnabled observer in
                // observeResult.
                isEnabled = viewModel.hasChanges
                setTextAppearance(R.style.M)
                // A color state list, so the text color follows the enabled state set above.
                setTextColor(resources.getColorStateList(R.color.selector_info_save_text_color, null))
                setPadding(0, 0, dimen(R.dimen.spacing_S), 0)
            }.also { navToolbar?.setTrailingViews(listOf(it)) }

            saveText.setOnClickListener { onSaveRequested() }

            etName.run {
                // Each edit pushes the full text to the view model and then shows whatever message
                // it returns for the new value; losing focus resets the field to DEFAULT.
                setEventListener(object : InputFieldEventListener {
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.updateUserName(s.toString())
                        setErrorMessage(viewModel.getUserNameMessage())
                    }

                    override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                        if (!hasFocus) {
                            setInputState(InputField.InputState.DEFAULT)
                        }
                    }
                })
                setText(viewModel.userName)
                setInputState(InputField.InputState.DEFAULT)
            }

            etEmail.run {
                editText.imeOptions = EditorInfo.IME_ACTION_DONE // 修改键盘中ActionButton为DONE
                // Same flow as the name field, but validated through getEmailMessage; a changed
                // email later triggers the confirmation dialog on save.
                setEventListener(object : InputFieldEventListener {
                    override fun afterTextChanged(s: Editable?) {
                        viewModel.updateEmail(s.toString())
                        setErrorMessage(viewModel.getEmailMessage())
                    }

                    override fun onFocusChange(editText: EditText, hasFocus: Boolean) {
                        if (!hasFocus) {
                            setInputState(InputField.InputState.DEFAULT)
                        }
                    }
                })
                setText(viewModel.email)
                setInputState(InputField.InputState.DEFAULT)
            }

            // 手机号
            etPhone.run {
                // The phone field is display-only: its EditText cannot focus or take clicks, so
                // only the trailing TextView reacts.
                isVisible = viewModel.isPhoneVisible
                editText.run {
                    isCursorVisible = false
                    isFocusable = false
                    isFocusableInTouchMode = false
                    isClickable = false
                    setTextColor(colorInt(R.color.ff_neutral_80))
                }
                setText(viewModel.phoneNumber)
                setTrailingImage(null)
                trailingCustomView = (
                    TextView(context).also { modifyTextView ->
                        modifyTextView.text = viewModel.phoneActionText
                        modifyTextView.setTextColor(colorInt(R.color.text1))
                        modifyTextView.setOnClickListener {
                            // Does nothing while phoneNumberStatus is null; otherwise opens
                            // verification in BINDING mode, and calls onPhoneVerified only when
                            // the status was VERIFIED.
                            viewModel.phoneNumberStatus?.let {
                                modifyTextView.navigator.navigate(
                                    getPageName(R.string.page_verify_account),
                                    VerifyParameter(VerifyParameter.Mode.BINDING)
                                )
                                if (it == User.PhoneNumberStatus.VERIFIED) {
                                    onPhoneVerified()
                                }
                            }
                        }
                    }
                )
            }

            // 生日
            etBirthday.run {
                // Enabled only when the view model allows editing; then a tap opens the date
                // picker, the picked date is stored, and the text is refreshed from birthdayText.
                tvBirthdayReminder.text = viewModel.birthdayReminder
                isEnabled = viewModel.isBirthdayEditable
                updateBirthday()
                if (viewModel.isBirthdayEditable) {
                    editText.setTextColor(colorInt(R.color.text1))
                    setEventListener(object : InputFieldEventListener {
                        override fun onInputFieldTapped(inputField: InputField) {
                            val datePicker = DatePickerFragment.build()
                            datePicker.setOnDateSelected { date ->
                                viewModel.setBirthday(date)
                                updateBirthday()
                            }
                            datePicker.showPicker()
                        }
                    })
                } else {
                    // A non-editable birthday loses its trailing image.
                    setTrailingImage(null)
                }
            }

            // 政策声明
            tvPolicy.run {
                text = viewModel.policyText
                // Needed so link spans inside policyText respond to taps; the view stays hidden
                // when the text is blank.
                movementMethod = LinkMovementMethod.getInstance()
                isVisible = viewModel.policyText.isNotBlank()
            }
            // The view model supplies a View visibility constant directly, not a boolean.
            groupFingerprint.visibility = viewModel.fingerprintVisibility
            // A new switch is built on each initView, so its checked state is re-read from
            // isFingerprintEnabled every resume.
            fingerprintCell.setTrailingCustomView(initSwitch())

            // 修改密码
            groupChangePwd.addOnClickListener {
                // Either leaves the app for the web password page or opens the in-app
                // change-password destination.
                if (viewModel.shouldChangePasswordOnWeb) {
                    context?.leaveAppThenGo(WebUriUtil.changePasswordUri)
                } else {
                    // 跳修改密码页
                    navigator.navigate(R.id.changePasswordFragment)
                }
            }

            groupSingleLogout.addOnClickListener {
                // Confirming records CONFIRM, closes the prompt and starts the logout, whose
                // progress and outcome arrive through the logoutResult observer; cancelling
                // records CANCEL and only closes.
                val fragment = PromptFragment.build {
                    title = localizedString(R.string.account_me_single_logout_doublecheck_title)
                    description = localizedString(R.string.account_me_single_logout_doublecheck_description)
                    descriptionGravity = Gravity.START
                    positiveTextResId = R.string.account_me_single_logout_doublecheck_logout
                    negativeTextResId = R.string.appkit_cancel
                    ctaStyle = PromptFragment.CTAStyle.DUO
                }
                fragment.setOnConfirmClickListener {
                    trackSingleLogout(SingleLogoutAction.CONFIRM)
                    fragment.dismiss()
                    viewModel.singleLogout()
                }
                fragment.setOnCancelClickListener {
                    trackSingleLogout(SingleLogoutAction.CANCEL)
                    fragment.dismiss()
                }
                fragment.showPrompt()
            }

            groupDeleteAccount.addOnClickListener {
                // Only a confirm action is set; confirming closes the prompt and starts
                // verification in DELETE_ACCOUNT mode.
                val fragment = PromptFragment.build {
                    title = localizedString(R.string.account_me_account_delete_account_popup_title)
                    description = localizedString(R.string.account_me_account_delete_account_popup_desc)
                    descriptionGravity = Gravity.START
                    positiveTextResId = R.string.account_me_account_delete_account_popup_agree
                    negativeTextResId = R.string.account_me_account_delete_account_popup_cancel
                    ctaStyle = PromptFragment.CTAStyle.DUO_VERTICAL
                }
                fragment.setOnConfirmClickListener {
                    fragment.dismiss()
                    navigateToDeleteAccountVerify()
                }
                fragment.showPrompt()
            }
            // The row is shown only when the view model allows deletion; its click listener is set
            // either way.
            groupDeleteAccount.isVisible = viewModel.canDeleteAccount

            // This must come after setTrailingCustomView above, since
            // etPhone.trailingCustomView is the TextView set there.
            arrayOf(
                root to AccountContentDescription.PAGE_INFO,
                etName.editText to AccountContentDescription.ET_USERNAME,
                etEmail.editText to AccountContentDescription.ET_EMAIL,
                etPhone to AccountContentDescription.ET_PHONE,
                etPhone.trailingCustomView to AccountContentDescription.TV_MODIFY,
                etBirthday to AccountContentDescription.ET_BIRTHDAY,
                saveText to AccountContentDescription.BTN_SAVE,
                tvPasswordSafety to AccountContentDescription.BTN_CHANGE_PWD,
                tvDeleteAccount to AccountContentDescription.BTN_DELETE_ACCOUNT
            ).setupContentDescription()

            // The Compose content receives the binding UI state and a method reference for cell
            // clicks, so clicks are handled in the view model.
            composeView.setContent {
                AccountBindingView(
                    viewModel.bindingUiState,
                    viewModel::onBindingCellClicked
                )
            }
        }
    }

    private fun updateBirthday() {
        // The displayed text always comes from the view model, so it matches the date stored by
        // setBirthday.
        binding.etBirthday.setText(viewModel.birthdayText)
    }

    private fun onSaveRequested() {
        // No-op without changes; a changed email needs confirmation first, and any other change
        // saves at once.
        if (viewModel.hasChanges) {
            if (viewModel.isEmailChanged) {
                showSaveEmailDialog()
            } else {
                viewModel.saveProfile()
            }
        }
    }

    private fun observeResult() {
        // observeResult runs on every resume, so old observers are removed first; without this
        // each resume would add another observer and every event would be handled several times.
        viewModel.saveResult.removeObservers(viewLifecycleOwner)
        viewModel.saveEnabled.removeObservers(viewLifecycleOwner)
        viewModel.snackEvent.removeObservers(viewLifecycleOwner)
        viewModel.messageResult.removeObservers(viewLifecycleOwner)
        viewModel.facebookLoginEvent.removeObservers(viewLifecycleOwner)
        viewModel.logoutResult.removeObservers(viewLifecycleOwner)
        // Loading shows the spinner with its message and any other state hides it; Failure shows a
        // message bar, and Success calls onBackPressed, which leaves only if hasChanges is now
        // false and otherwise shows the unsaved-changes dialog.
        viewModel.saveResult.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                when (result) {
                    is Result.Loading -> showLoading(message = result.message)
                    else -> hideLoading(false)
                }
                when (result) {
                    is Result.Failure -> showMessageBar(result.message)
                    is Result.Success -> onBackPressed()
                    else -> {}
                }
            }
        )

        // Keeps the toolbar save text in step with the view model's view of whether a save is
        // possible.
        viewModel.saveEnabled.observe(viewLifecycleOwner, EventObserver { enable -> saveText.isEnabled = enable })

        viewModel.snackEvent.observe(viewLifecycleOwner, EventObserver { snackConfigs -> showMessageBar(snackConfigs) })

        // Same loading handling as saveResult, but outcomes are toasts; a Success with null data
        // shows no toast.
        viewModel.messageResult.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                when (result) {
                    is Result.Loading -> showLoading(message = result.message)
                    else -> hideLoading(false)
                }

                when (result) {
                    is Result.Failure -> showToast(result.message)
                    is Result.Success -> result.data?.let {
                        showToast(
                            it,
                            R.drawable.ic_tick_circle
                        )
                    }
                    else -> {}
                }
            }
        )

        // The event's payload is ignored; it only starts the base class's Facebook login.
        viewModel.facebookLoginEvent.observe(viewLifecycleOwner, EventObserver { startFacebookLogin() })

        // Uses full-screen loading; any failure shows a generic system error toast rather than the
        // result's message, and success pops this page off the back stack.
        viewModel.logoutResult.observe(
            viewLifecycleOwner,
            EventObserver { result ->
                when (result) {
                    is Result.Loading -> showLoading(isFullScreen = true, message = result.message)
                    else -> hideLoading(true)
                }
                when (result) {
                    is Result.Failure -> showToast(localizedString(R.string.pandakit_system_error), R.drawable.ic_error_alert)
                    is Result.Success -> navigator.popBackStack()
                    else -> {}
                }
            }
        )
    }

    private fun showSaveEmailDialog() {
        // Appears only when the email changed; the cancel button has an empty handler, so the
        // dialog closes and the edits stay unsaved.
        AlertDialog.Builder(requireContext(), R.style.AlertDialog)
            .setMessage(localizedString(R.string.account_profile_save_tips_email_change))
            .setPositiveButton(boldSpan(localizedString(R.string.account_save))) { _, _ ->
                viewModel.saveProfile()
            }
            .setNegativeButton(boldSpan(localizedString(R.string.account_profile_save_tips_cancel_button))) { _, _ -> }
            .show().setContentDescription()
    }

    // Tracked by InfoAndPwdFragmentAspect
    fun onPhoneVerified() {
    }

    // Tracked by InfoAndPwdFragmentAspect
    fun trackSingleLogout(action: SingleLogoutAction) {
    }

    /**
     * The switch listener acts only when the button is pressed, so changes made in code, not by
     * touch, do not trigger verification or disabling.
     */
    private fun initSwitch(): Switch {
        val switch = Switch(context)
        switch.thumbDrawable = drawable(R.drawable.thumb)
        switch.trackDrawable = drawable(R.drawable.track)
        switch.isChecked = viewModel.isFingerprintEnabled
        switch.setOnCheckedChangeListener { compoundButton, isChecked ->
            if (compoundButton.isPressed) {
                onFingerprintToggled(isChecked)
            }
        }
        return switch
    }

    /**
     * Turning on does not enable fingerprint here but opens verification in FINGERPRINT mode, and
     * the switch shows on until the next resume re-reads isFingerprintEnabled; turning off
     * disables it directly without verification.
     */
    private fun onFingerprintToggled(isChecked: Boolean) {
        if (isChecked) {
            navigator.navigate(
                getPageName(R.string.page_verify_account),
                VerifyParameter(VerifyParameter.Mode.FINGERPRINT)
            )
        } else {
            TouchIdUtils.disableTouchId()
        }
    }

    private fun navigateToDeleteAccountVerify() {
        // The view model is told the deletion was confirmed before the verify page opens.
        viewModel.onDeleteAccountConfirmed()
        navigator.navigate(
            getPageName(R.string.page_verify_account),
            VerifyParameter(VerifyParameter.Mode.DELETE_ACCOUNT)
        )
    }
}
