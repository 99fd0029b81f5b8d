/*
 * Shows one loyalty reward's detail page. The fragment reads a loyalty item, a reward detail, a
 * tier name and an optional all-active flag from its arguments. It asks the presenter
 * (mDataSource) to resolve them into a LayoutType, then renders that type into the views. An
 * action layout wires a button that sends an email, follows a deep link, or loads contacts and
 * opens a contact dialog, while a terms layout fills the terms views. The arguments must be set by
 * one of the newInstance factories before onActivityCreated runs, because it casts them without
 * checks.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.branding.utils.ViewUtils
import com.raldeno.business.models.contacts.FFContactUsInfo
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.contentapi.models.bwcontents.AccessRewardDetailDTO
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.activities.BaseActivity
import com.raldeno.farfetchshop.deeplink.DeepLinkHandler
import com.raldeno.farfetchshop.features.access.rewardDetails.AccessRewardDetailsPresenter.LayoutType
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.fragments.dialogs.contactUs.ContactUsDialogFragment
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.raldeno.toolkit.rx.RxResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.Serializable

class AccessRewardDetailsPageFragment : FFParentFragment<AccessRewardDetailsPresenter>() {
    /**
     * Each view getter calls findViewById through requireView() on every access, so nothing is
     * cached and reading one before the view exists or after it is destroyed throws.
     */
    private val rewardCode: android.widget.TextView get() = requireView().findViewById(R.id.rewardCode)
    private val expireDaysCount: android.widget.TextView get() = requireView().findViewById(R.id.expireDaysCount)
    private val actionBtn: android.widget.Button get() = requireView().findViewById(R.id.actionBtn)
    private val termsConditionsTitle: android.widget.TextView get() = requireView().findViewById(R.id.termsConditionsTitle)
    private val termsConditionsDescription: android.widget.TextView get() = requireView().findViewById(R.id.termsConditionsDescription)
    private val rewardImage: android.widget.ImageView get() = requireView().findViewById(R.id.rewardImage)
    private val rewardName: android.widget.TextView get() = requireView().findViewById(R.id.rewardName)
    private val rewardDescription: android.widget.TextView get() = requireView().findViewById(R.id.rewardDescription)

    companion object {
        const val TAG = "AccessRewardDetailsPageFragment"
        private const val LOYALTY_ITEM_KEY = "LoyaltyItem"
        private const val REWARD_INFO_KEY = "RewardInfo"
        private const val TIER_NAME_KEY = "CurrentTierName"
        // Whether this key is present matters, not only its value: onActivityCreated passes null
        // to the presenter when it is absent, so the two factories give the presenter different
        // inputs.
        private const val MOCK_ALL_ACTIVE_REWARDS_KEY = "AllActiveRewardsMock"

        // This factory leaves out the all-active flag, so the presenter later receives null for
        // it.
        @JvmStatic
        fun newInstance(
                loyaltyItem: AccessLoyaltyItemDTO,
                rewardInfo: AccessRewardDetailDTO,
                tierName: String): AccessRewardDetailsPageFragment {
            val fragment = AccessRewardDetailsPageFragment()
            val bundle = Bundle()
            // The casts throw ClassCastException if a DTO does not implement Serializable, and the
            // getSerializable reads in onActivityCreated depend on these entries.
            bundle.putSerializable(LOYALTY_ITEM_KEY, loyaltyItem as Serializable)
            bundle.putSerializable(REWARD_INFO_KEY, rewardInfo as Serializable)
            bundle.putString(TIER_NAME_KEY, tierName)
            fragment.arguments = bundle
            return fragment
        }

        // This factory is the same as the first but always writes the flag, so the presenter
        // receives true or false instead of null.
        @JvmStatic
        fun newInstance(
                loyaltyItem: AccessLoyaltyItemDTO,
                rewardInfo: AccessRewardDetailDTO,
                tierName: String,
                isAllActive: Boolean): AccessRewardDetailsPageFragment {
            val fragment = AccessRewardDetailsPageFragment()
            val bundle = Bundle()
            bundle.putSerializable(LOYALTY_ITEM_KEY, loyaltyItem as Serializable)
            bundle.putSerializable(REWARD_INFO_KEY, rewardInfo as Serializable)
            bundle.putString(TIER_NAME_KEY, tierName)
            bundle.putBoolean(MOCK_ALL_ACTIVE_REWARDS_KEY, isAllActive)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getResourceLayout(): Int {
        return R.layout.access_reward_details_layout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // If the arguments or these entries are missing, the null result cast to a non-null DTO
        // type throws, so the fragment only works when built through newInstance.
        val item = arguments?.getSerializable(LOYALTY_ITEM_KEY) as AccessLoyaltyItemDTO
        val detail = arguments?.getSerializable(REWARD_INFO_KEY) as AccessRewardDetailDTO
        // Falls back to an empty string when the tier name is absent or null.
        val currentTierName = arguments?.getString(TIER_NAME_KEY, "") ?: ""
        // null when the flag was never passed in the arguments
        val allActiveRewards: Boolean? = if (arguments?.containsKey(MOCK_ALL_ACTIVE_REWARDS_KEY) == true) arguments?.getBoolean(MOCK_ALL_ACTIVE_REWARDS_KEY, false) else null

        // startWithItem emits loading before the presenter's result, so the spinner shows first.
        // observeOn puts rendering on the main thread, which the view updates require.
        // addDisposable ties the subscription to the fragment's own disposal.
        addDisposable(mDataSource.getRewardType(item, detail, currentTierName, allActiveRewards)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe { result ->
                    when (result.status) {
                        RxResult.Status.LOADING -> {
                            showMainLoading(true)
                        }
                        RxResult.Status.SUCCESS -> {
                            showMainLoading(false)
                            // Only two LayoutType subtypes get their own branch below. Any other
                            // subtype still gets the image, name and description filled after the
                            // branches.
                            val type = result.data as LayoutType
                            if (type is LayoutType.RewardInfoWithAction) {
                                // The copy-listener check further down reads the visibility that
                                // this call leaves on rewardCode.
                                ViewUtils.setVisibilityAndText(rewardCode, type.code)
                                ViewUtils.setVisibilityAndText(expireDaysCount, type.expireDate)
                                actionBtn.text = type.cta
                                actionBtn.visibility = View.VISIBLE
                                actionBtn.setOnClickListener {
                                    // The click picks its target in this order: an action that
                                    // StringUtils.isValidEmail accepts opens the presenter's email
                                    // intent, any other action containing "deeplink" goes to
                                    // DeepLinkHandler, and everything else loads contacts.
                                    if (StringUtils.isValidEmail(type.action)) {
                                        try {
                                            // Exceptions from startActivity, such as
                                            // ActivityNotFoundException when no app handles the
                                            // intent, are caught here, so the click has no visible
                                            // effect.
                                            startActivity(mDataSource.createEmailIntent(type.action, type.title, requireContext()))
                                        } catch (e: Exception) {
                                            // ignored
                                        }
                                    } else {
                                        if (type.action.contains("deeplink")) {
                                            // The host activity must be a BaseActivity, because
                                            // the cast throws otherwise.
                                            DeepLinkHandler.getInstance().handleLink(activity as BaseActivity, Uri.parse(type.action), false)
                                        } else {
                                            // Each click starts a new contacts request that reuses
                                            // the main spinner. Errors only hide the spinner, and
                                            // the contact dialog opens only when the result
                                            // carries non-null contact info.
                                            mDataSource.loadContacts()
                                                    .compose(applyTransformationAndBind())
                                                    .subscribeOn(Schedulers.io())
                                                    .startWithItem(RxResult.loading())
                                                    .subscribe { contactsResult ->
                                                        when (contactsResult.status) {
                                                            RxResult.Status.SUCCESS -> {
                                                                showMainLoading(false)
                                                                val ffContactUsInfo = contactsResult.data as FFContactUsInfo?
                                                                if (ffContactUsInfo != null) {
                                                                    showContactUsDialog(ffContactUsInfo)
                                                                }
                                                            }
                                                            RxResult.Status.ERROR -> {
                                                                showMainLoading(false)
                                                            }
                                                            RxResult.Status.LOADING -> {
                                                                showMainLoading(true)
                                                            }
                                                            else -> {
                                                            }
                                                        }
                                                    }
                                        }
                                    }
                                }
                            } else if (type is LayoutType.RewardInfoWithTermsAndConditions) {
                                // Terms layouts fill the code, expiry and terms views but leave
                                // actionBtn untouched.
                                ViewUtils.setVisibilityAndText(rewardCode, type.code)
                                ViewUtils.setVisibilityAndText(expireDaysCount, type.expireDate)
                                ViewUtils.setVisibilityAndText(termsConditionsTitle, type.termsAndConditions.title)
                                ViewUtils.setVisibilityAndText(termsConditionsDescription, type.termsAndConditions.message)
                            }

                            // This runs after either branch. The image URL comes from the loyalty
                            // item's images, not from the resolved layout type.
                            imageLoader.load(ImageUtils.getImageUrl(item.images)).into(rewardImage)
                            ViewUtils.setVisibilityAndText(rewardName, type.title)
                            ViewUtils.setVisibilityAndText(rewardDescription, type.description)

                            // The copy listener is attached only when the code view ended up
                            // visible. A tap shows a snackbar with the code formatted into the
                            // copied-code string, then copies the same text to the clipboard with
                            // an empty label.
                            if (rewardCode.visibility == View.VISIBLE) {
                                rewardCode.setOnClickListener {
                                    showSnackBar(String.format(getString(R.string.copied_code_to_transfer_area), rewardCode.text.toString()), 1)
                                    StringUtils.copyTextToClipboard(context, "", rewardCode.text.toString())
                                }
                            }
                        }
                        // On error the spinner is hidden and the views keep their layout defaults.
                        RxResult.Status.ERROR -> {
                            showMainLoading(false)
                        }
                        else -> {
                        }
                    }
                }
        )
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Builds the contact dialog from the footer text and installs an email action and a phone
     * action. Each action asks for confirmation in an FFbAlertDialog before leaving the app.
     */
    private fun showContactUsDialog(contactUsInfo: FFContactUsInfo) {
        val contactUsDialogFragment = ContactUsDialogFragment.newInstance(contactUsInfo.footerText)
        contactUsDialogFragment.setEmailAction {
            val dialogMessage = getString(R.string.leaving_app_confirmation)
            val dialogTitle: String? = null
            val dialog = FFbAlertDialog.newInstance(dialogTitle,
                    dialogMessage,
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    object : ConvenienceAlertDialogListener() {
                        // On OK, the presenter's contact-us section URL goes through String.format
                        // with the country code, and the result opens in the browser through the
                        // host BaseActivity.
                        override fun onPositiveButtonClicked() {
                            (activity as BaseActivity).openBrowser(String.format(mDataSource.getUrlForSection("/contact-us"), mDataSource.countryCode))
                        }
                    })
            // This confirmation uses the fragment's own manager, while the contact dialog itself
            // is shown on the activity's manager.
            dialog.show(requireFragmentManager(), "FFbAlertDialog")
        }
        contactUsDialogFragment.setPhoneAction {
            var phone = contactUsInfo.phoneNumber
            // An empty contact phone number is replaced by a fixed fallback, which is then used
            // for both the message and the dial.
            if (phone.isEmpty()) {
                phone = "+44(0)2079460000"
            }
            // The number is formatted once, when the action runs. The confirmation text shows the
            // unformatted number, while the dial intent uses the E.164 result together with the
            // presenter's country code.
            val formattedPhone = PhoneFormatUtils.formatNumberToE164(phone, requireContext(), mDataSource.countryCode)
            val dialogMessage = getString(R.string.phone_call_confirmation, phone)
            val dialogTitle: String? = null
            val dialog = FFbAlertDialog.newInstance(dialogTitle,
                    dialogMessage,
                    getString(R.string.ok),
                    getString(R.string.cancel),
                    object : ConvenienceAlertDialogListener() {
                        override fun onPositiveButtonClicked() {
                            // If formatting gives an empty or null result, OK does nothing.
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call.
                            if (!TextUtils.isEmpty(formattedPhone)) {
                                val callIntent = Intent(Intent.ACTION_DIAL)
                                callIntent.data = Uri.parse("tel:$formattedPhone")

                                (activity as BaseActivity).startActivity(callIntent)
                            }
                        }
                    })
            dialog.show(requireFragmentManager(), "FFbAlertDialog")
        }
        // Shown on the activity's supportFragmentManager, so it is not managed by this fragment's
        // child or parent manager.
        contactUsDialogFragment.show(requireActivity().supportFragmentManager, "ContactUsDialogFragment")
    }
}
