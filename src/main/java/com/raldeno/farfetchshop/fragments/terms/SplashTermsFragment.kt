/*
 * Shows the terms notice as text in which each policy name opens that policy's page, then waits
 * for the user to agree or disagree. Agreeing stores a settings flag and then does one of two
 * things, chosen by a flag read from the arguments in onViewCreated. It either replaces this
 * screen with the gender step, using fades, or tells the hosting StartActivity that start-up
 * finished. Disagreeing only shows an alert with the dialog text and one button, and the screen
 * stays open. newInstance stores the flag under TAG, the same key read back later.
 */
package com.raldeno.farfetchshop.fragments.terms

import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.business.userpolicy.PolicyTypes
import com.raldeno.business.userpolicy.UserPolicyActivity
import com.raldeno.business.utils.setClickSpan
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.utils.fragments.FragOperation
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.start.StartActivity
import com.raldeno.farfetchshop.datasources.splash.SplashTermsPresenter
import com.raldeno.farfetchshop.fragments.FFParentFragment
import com.raldeno.farfetchshop.fragments.onboarding.SplashGenderFragment
import com.raldeno.farfetchshop.repository.PersistenceDataStore
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

/**
 * type 隐私协议，用户协议
 */
class SplashTermsFragment : FFParentFragment<SplashTermsPresenter>(), FFBaseCallback {
    private val splash_terms_agree: android.widget.Button get() = requireView().findViewById(R.id.splash_terms_agree)
    private val splash_terms_disagree: android.widget.Button get() = requireView().findViewById(R.id.splash_terms_disagree)
    private val tv_terms_content: android.widget.TextView get() = requireView().findViewById(R.id.tv_terms_content)

    override fun getResourceLayout(): Int {
        return R.layout.fragment_terms_notify
    }

    /**
     * Reset in onViewCreated from the arguments, falling back to true when there are none, so a
     * value set on the field earlier is overwritten.
     */
    var showOnBoarding = true// 当是true的时候 需要跳转引导页

    /**
     * Returns a deferred action; if the fragment has no context by the time the link is tapped, it
     * does nothing.
     */
    private fun createClickListener(type: PolicyTypes):
            () -> Unit = {
        context?.let { UserPolicyActivity.show(it, type) }
    }


    private fun showAlertDialog() {

        // The empty title and right label are passed to FFbAlertDialog as they are, and the
        // listener object overrides nothing.
        val title = ""
        val message = getString(R.string.splash_terms_dialog_content)
        val left = getString(R.string.splash_terms_dialog_button_text)
        val right = ""

        FFbAlertDialog.newInstance(title, message, left, right, object : ConvenienceAlertDialogListener() {

        }).show(parentFragmentManager, "FFbAlertDialog")

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showOnBoarding = arguments?.getBoolean(TAG) ?: true
        val inTxt = getString(R.string.splash_terms_content)

        val spannableString = SpannableString(inTxt)
        // Each policy's display name string gets a click span that opens the page for that policy
        // type.
        mapOf(
                PolicyTypes.TERMS_AND_CONDITIONS to R.string.business_user_policy_terms_and_conditions,
                PolicyTypes.PRIVACY to R.string.business_user_policy_privacy,
                PolicyTypes.USER_INFO to R.string.business_user_policy_user_info
        ).forEach { (type, resId) ->
            spannableString.setClickSpan(getString(resId), createClickListener(type), false)
        }
        tv_terms_content.text = spannableString
        // Without LinkMovementMethod the click spans would not receive taps.
        tv_terms_content.movementMethod = LinkMovementMethod.getInstance()

        splash_terms_agree.setOnClickListener {
            // Saved before either branch, so the agreement is kept whether the gender step opens
            // or the host is told to finish.
            PersistenceDataStore.getSettingsStore().save("persistence:onboarding:app_has_agreed_terms", true)
            // In the false branch the host is notified only if it is a StartActivity; otherwise
            // the tap just saves the flag.
            if (showOnBoarding) {
                executeFragOperation(FragOperation(FragOperation.OP.REPLACE, SplashGenderFragment.newInstance(), "SplashGenderFragment").apply {
                    val fadeInAnim = R.anim.fade_in
                    val fadeOutAnim = R.anim.fade_out
                    this.enterAnim = fadeInAnim
                    this.exitAnim = fadeOutAnim
                })
            } else {
                (mActivityCallback as? StartActivity)?.onStartFinished(true)
            }
        }
        splash_terms_disagree.setOnClickListener {
            showAlertDialog()
        }
    }

    companion object {
        const val TAG = "SplashTermsFragment"
        fun newInstance(showOnBoarding: Boolean): SplashTermsFragment {
            return SplashTermsFragment().apply {
                arguments = Bundle().also {
                    it.putBoolean(SplashTermsFragment.TAG, showOnBoarding)
                }
            }
        }

    }

}
