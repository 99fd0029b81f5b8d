/*
 * Reuses the mobile number input screen for signing in by SMS. It relabels the header, subheader
 * and send button, and runs sending the code through a policy check in PolicyViewModel. It then
 * navigates to the security code screen with the number reformatted by PhoneUtils. Once the check
 * passes, hasCheckedPolicy is set, so later sends ask for the check only while that flag is false.
 */
package com.raldeno.loginslice.fragments

import android.os.Bundle
import android.view.View
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.loginslice.R
import com.raldeno.loginslice.utils.PhoneUtils
import com.raldeno.loginslice.viewmodels.PolicyViewModel
import com.raldeno.loginslice.viewmodels.hasCheckedPolicy
import com.raldeno.pandakit.utils.PackageUtil
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoginWithSmsFragment : InputMobileFragment() {

    private val viewModel: PolicyViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An action still held as pending in the view model is run again through the same policy
        // check when the view is created.
        viewModel.pendingAction?.also { preCheckPolicy(it) }
    }

    // Overridden so the tracking aspects can hook into onStop.
    override fun onStop() {
        super.onStop()
    }

    override fun navigateToSecurityCode() {
        super.navigateToSecurityCode()
        // The mobile number has its whitespace replaced with dashes before it becomes the
        // navigation argument.
        navigator.navigate(
            LoginWithSmsFragmentDirections.actionLoginWithSmsFragmentToSecurityCodeFragment(
                PhoneUtils.replaceWhitespaceWithDashes(mobileNumber).toString()
            )
        )
    }

    override fun setupViews() {
        super.setupViews()

        binding.apply {
            // memo: change ui header title/subHeader title/send sms button title
            header.text = localizedString(R.string.login_sign_in_with_sms)
            subHeader.text = localizedString(R.string.login_sign_in_with_sms_description)
            btnSendSms.text = localizedString(R.string.login_sign_in_with_sms_get_code)
            // A tap sends the code only through preCheckPolicy, never directly.
            btnSendSms.setOnClickListener {
                preCheckPolicy {
                    inputMobileViewModel.sendSmsCode(mobileNumber)
                }
            }
        }
    }

    private fun preCheckPolicy(onSuccess: () -> Unit) {
        // The second argument is true only while the policy has not yet been accepted and
        // PackageUtil reports that a policy is required; otherwise it is false.
        viewModel.checkPolicy({
            // The flag is set before the action runs, so every later call passes false as the
            // second argument.
            hasCheckedPolicy = true
            onSuccess()
            // Only a run action shows loading; a declined prompt leaves the page as it was.
            showLoading(false)
        }, !hasCheckedPolicy && PackageUtil.isPolicyRequired())
    }
}
