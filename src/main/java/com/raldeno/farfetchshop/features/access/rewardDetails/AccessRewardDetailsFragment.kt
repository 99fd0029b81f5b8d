/*
 * Shows the details of one loyalty reward. On view creation the views are bound, then
 * setRewardInfo asks the presenter for a layout type built from the navigation arguments. For each
 * emitted type it first fills the parts for that case (code, expiry, terms or action button), then
 * the image, title, description and lock text that all types share. Email and phone contact clicks
 * are tracked through the presenter. Those clicks, like auto-claim redirects, go through a shared
 * OK/cancel dialog. removeError reruns the whole load.
 */
package com.raldeno.farfetchshop.features.access.rewardDetails

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raldeno.branding.ds.dialogs.DSAlertDialog
import com.raldeno.branding.ds.dialogs.DSDialogConfiguration
import com.raldeno.branding.utils.ViewUtils
import com.raldeno.branding.utils.visible
import com.raldeno.business.utils.PhoneFormatUtils
import com.raldeno.common.extensions.createEmailIntent
import com.raldeno.contentapi.models.bwcontents.AccessLoyaltyItemDTO
import com.raldeno.core.Constants
import com.raldeno.core.utils.extensions.uiSubscribe
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.features.home.MainActivity
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.farfetchshop.utils.IntentUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener

class AccessRewardDetailsFragment :
    FFParentFragment<AccessRewardDetailsPresenter>() {

    override fun getResourceLayout(): Int {
        return R.layout.access_reward_details_layout
    }

    /**
     * Resolved lazily from the fragment arguments the first time getNavArgs reads it; the reward,
     * tier, bottom-bar flag and mock options all come from here.
     */
    private val args: AccessRewardDetailsFragmentArgs by navArgs()
    private val entryPoint = "deeplink"
    /**
     * Compose state set by loadCoreMediaContacts: true when contacts are emitted, false on error.
     */
    private val showLoading = mutableStateOf(false)


    /**
     * Bound in onViewCreated; any method touching these views must run after that, or lateinit
     * access throws.
     */
    private lateinit var rewardCode: TextView
    private lateinit var expireDaysCount: TextView
    private lateinit var actionBtn: Button
    private lateinit var termsConditionsTitle: TextView
    private lateinit var termsConditionsDescription: TextView
    private lateinit var rewardImage: ImageView
    private lateinit var rewardName: TextView
    private lateinit var rewardDescription: TextView
    private lateinit var rewardUnlockText: TextView
    private lateinit var contactUsBottomSheet: ComposeView

    /**
     * Applies the parts common to every layout type, and must run after the type-specific branch
     * in setRewardInfo.
     */
    private fun fillRewardsParam(reward: AccessLoyaltyItemDTO, layoutType: AccessRewardDetailsPresenter.LayoutType) {
        imageLoader.load(ImageUtils.getImageUrl(reward.images)).into(rewardImage)
        ViewUtils.setVisibilityAndText(rewardName, layoutType.title)
        ViewUtils.setVisibilityAndText(rewardDescription, layoutType.description)
        // The lock text is only ever made visible here, never hidden, so a reload leaves it shown
        // once it has been shown.
        if (dataSource.showRewardLocked(reward))
            rewardUnlockText.visible()

        // Checks the visibility left by the branch that ran just before this call. The copy
        // listener is attached only when a code is displayed; a tap copies the current text and
        // shows a success snackbar.
        if (rewardCode.visibility == View.VISIBLE) {
            rewardCode.setOnClickListener {
                dataSource.copyRewardCode(rewardCode.text.toString())
                activityCallback.showSnackBar(getString(R.string.promo_code_copied_title), Constants.SnackBar.SUCCESS)
            }
        }
    }

    /**
     * The main loader follows the stream's own loading flag, independently of showLoading.
     */
    private fun loadCoreMediaContacts() {
        addDisposable(
            dataSource.loadCoreMediaContacts()
                .uiSubscribe(onNext = {
                    showLoading.value = true
                },
                    onError = {
                        showLoading.value = false
                    },
                    isLoading = {
                        showMainLoading(it)
                    }))
    }

    /**
     * ContactEmailClick forwards to this. The contact type is tracked first, then an email intent
     * is started, with a null address replaced before the intent is built.
     */
    internal fun onEmailClick(email:String?){
        dataSource.trackContactType("main", "email")
        try {
            activityCallback.startActivity(createEmailIntent(email ?: ""))
        } catch (e: Exception) {
            showConfirmationDialog(getString(R.string.leaving_app_confirmation)) {
                navigateToSocialEmailEvent()
            }

        }
    }

    /**
     * ContactPhoneClick forwards to this; tracking happens before any dialog is shown.
     */
    internal fun onPhoneNumberClick(phone:String?){
        dataSource.trackContactType("main", "phone")
        // A null or empty phone falls back to a fixed number, so the dialog and the intent always
        // receive a value.
        val pNum = if (phone.isNullOrEmpty()) "+44(0)2079460000" else phone
        // The intent gets the E.164 form, built with the presenter's country code, while the
        // dialog text shows the number unformatted.
        val e164Number = PhoneFormatUtils.formatNumberToE164(
            pNum,
            requireContext(),
            dataSource.countryCode
        )
        // The intent starts only if the user presses OK.
        showConfirmationDialog(getString(R.string.phone_call_confirmation, pNum)) {
            activityCallback.startActivity(
                IntentUtils.getIntent(
                    requireContext(),
                    e164Number
                )
            )
        }

    }

    /**
     * Used for PremiumSelection: shows the button with the given label, and a tap routes to the
     * product list for that set.
     */
    private fun setRedirectionListener(setId: Int,cta:String?) {
        actionBtn.text = cta
        actionBtn.visibility = View.VISIBLE
        actionBtn.setOnClickListener {
            goToCurrency(setId)
        }
    }

    /**
     * Active welcome gift: code, expiry tinted with the privateClient1 colour, and terms, with no
     * action button.
     */
    private fun showActiveWelcomeGiftPromoCode(layoutType: AccessRewardDetailsPresenter.LayoutType.RewardWelcomeGiftWithTermsAndConditions) {
        ViewUtils.setVisibilityAndText(rewardCode, layoutType.code)
        ViewUtils.setVisibilityAndText(expireDaysCount, layoutType.expireDays)
        expireDaysCount.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                com.raldeno.branding.R.color.privateClient1
            )
        )
        ViewUtils.setVisibilityAndText(termsConditionsTitle, layoutType.termsAndConditions.title)
        ViewUtils.setVisibilityAndText(
            termsConditionsDescription,
            layoutType.termsAndConditions.message
        )
    }

    /**
     * Expired welcome gift shows only the status, in bold; the code view is not touched.
     */
    private fun showExpiredWelcomeGiftPromoCode(layoutType: AccessRewardDetailsPresenter.LayoutType.ExpiredWelcomeGiftReward) {
        ViewUtils.setVisibilityAndText(expireDaysCount, layoutType.expiredStatus)
        expireDaysCount.setTypeface(null, Typeface.BOLD)
    }

    private fun getNavArgs(): AccessRewardDetailsFragmentArgs {
        return this.args
    }

    /**
     * Called from onViewCreated and again from removeError; each call adds a new subscription and
     * rebinds the listeners.
     */
    private fun setRewardInfo(){
        // The mock option reaches the presenter only when useMockInfo is set; otherwise null is
        // passed.
        val mockAllActive =
            if (getNavArgs().useMockInfo) getNavArgs().isAllActiveMockOption else null
        val loyaltyItem = getNavArgs().loyaltyItem
        addDisposable(
        dataSource.getRewardType(
            loyaltyItem,
            getNavArgs().rewardInfo,
            getNavArgs().tierName,
            mockAllActive
        )
            .uiSubscribe(onNext = {
                when (it) {
                    is AccessRewardDetailsPresenter.LayoutType.RewardInfoWithAction -> {
                        ViewUtils.setVisibilityAndText(rewardCode, it.code)
                        ViewUtils.setVisibilityAndText(expireDaysCount, it.expireDate)
                        actionBtn.text = it.cta
                        actionBtn.visibility = View.VISIBLE
                        // The click parameter is named _ so that it inside the dialog callback
                        // still refers to the layout type and its redirection id and type.
                        actionBtn.setOnClickListener { _ ->
                            showConfirmationDialog(getString(R.string.access_dialog_auto_claim_message)) {
                                activityCallback.startActivity(
                                    IntentUtils.getIntent(
                                        requireContext(),
                                        itemId = it.redirectionId,
                                        redirectionType = it.redirectionType
                                    )
                                )
                            }
                        }
                    }

                    is AccessRewardDetailsPresenter.LayoutType.RewardInfoWithTermsAndConditions -> {
                        ViewUtils.setVisibilityAndText(rewardCode, it.code)
                        ViewUtils.setVisibilityAndText(expireDaysCount, it.expireDate)
                        ViewUtils.setVisibilityAndText(termsConditionsTitle, it.termsAndConditions.title)
                        ViewUtils.setVisibilityAndText(
                            termsConditionsDescription,
                            it.termsAndConditions.message
                        )
                    }
                    is AccessRewardDetailsPresenter.LayoutType.RewardWelcomeGiftWithTermsAndConditions -> {
                        showActiveWelcomeGiftPromoCode(it)
                    }

                    is AccessRewardDetailsPresenter.LayoutType.ExpiredWelcomeGiftReward -> {
                        showExpiredWelcomeGiftPromoCode(it)
                    }

                    is AccessRewardDetailsPresenter.LayoutType.PremiumSelection -> {
                        setRedirectionListener(it.setId,it.cta)
                    }

                    else -> {}
                }
                fillRewardsParam(loyaltyItem, it)
            },
                onError = {
                },
                isLoading = {
                    showMainLoading(it)
                }))
        }

    /**
     * The contact-us section URL is used as a format string with the country code filled in, then
     * opened in a browser.
     */
    private fun navigateToSocialEmailEvent() =
        openBrowser(String.format(dataSource.getUrlForSection("/contact-us"), dataSource.countryCode))

    /**
     * The product-list title is whatever rewardName currently shows, so this relies on
     * fillRewardsParam having set it. The same title and the set id build the search query.
     */
    private fun goToCurrency(setId: Int) {
        val title = rewardName.text.toString()
        findNavController().navigate(
            AccessRewardDetailsFragmentDirections.openProductsList(title, dataSource.getSearchQueryWithSet(setId, title), null)
        )
    }

    /**
     * function runs only on the positive button; cancel runs nothing. The dialog is shown on the
     * parent fragment manager under a fixed tag.
     */
    private fun showConfirmationDialog(dialogMessage: String, function: () -> Unit) {
        DSAlertDialog.newInstance(
            DSDialogConfiguration(
                message = dialogMessage,
                positiveBtnText = getString(com.raldeno.common.R.string.ok),
                negativeBtnText = getString(com.raldeno.common.R.string.cancel),
            ),
            object : ConvenienceAlertDialogListener() {
                override fun onPositiveButtonClicked() {
                    function()
                }
            }).show(parentFragmentManager, "DsAlertDialog")
    }

    override fun onStart() {
        // Applied on every start, so coming back to this screen restores the bottom-bar state from
        // the arguments. The host must be MainActivity, or the cast throws.
        super.onStart()
        (activity as MainActivity).setBottomBarVisibility(getNavArgs().showBottomBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rewardCode = view.findViewById(R.id.rewardCode)
        expireDaysCount = view.findViewById(R.id.expireDaysCount)
        actionBtn = view.findViewById(R.id.actionBtn)
        termsConditionsTitle = view.findViewById(R.id.termsConditionsTitle)
        termsConditionsDescription = view.findViewById(R.id.termsConditionsDescription)
        rewardImage = view.findViewById(R.id.rewardImage)
        rewardName = view.findViewById(R.id.rewardName)
        rewardDescription = view.findViewById(R.id.rewardDescription)
        rewardUnlockText = view.findViewById(R.id.rewardUnlockText)
        contactUsBottomSheet = view.findViewById(R.id.contact_us_bottom_sheet_access_rewards)

        // Runs after every view is bound, because its callbacks write to those views.
        setRewardInfo()
    }

    override fun removeError() {
        super.removeError()
        // A retry after an error reloads the reward from the same navigation arguments.
        setRewardInfo()
    }
}
