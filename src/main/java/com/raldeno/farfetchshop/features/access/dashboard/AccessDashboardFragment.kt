/*
 * Shows a membership-tier dashboard: the layout is inflated into a parent frame, under a style
 * from the data source when one is given, and a hidden full-screen error view is appended after
 * it. Data loads in sequence (benefits, then currencies, then spend levels). It starts after the
 * enter animation, at once when there is no animation, on view recreation when it was loaded
 * before, or on error retry. The dataLoaded flag and the saved instance state decide which of
 * these applies. A successful result fills the benefit lists, tier messages and progress bar.
 * Three tab items swap the message text and pulse the bar tint, with the current selection held in
 * selectedTab and selectedView.
 */
package com.raldeno.farfetchshop.features.access.dashboard

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.core.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.DecelerateInterpolator
import android.widget.TextView

import com.raldeno.access.constants.BENEFITS_NAME_ENUM
import com.raldeno.access.models.AccessBenefitModel
import com.raldeno.access.models.AccessCurrenciesModel
import com.raldeno.branding.FFbAccessTabItem
import com.raldeno.branding.FFbIconMessageCell
import com.raldeno.branding.FFbTitleMessageCell
import com.raldeno.branding.FullScreenErrorView
import com.raldeno.branding.dialogs.FFbAlertDialog
import com.raldeno.core.utils.extensions.plusAssign
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.features.test.DashboardTestDialog
import com.raldeno.farfetchshop.core.FFParentFragment
import com.raldeno.farfetchshop.utils.Constants
import com.raldeno.farfetchshop.utils.FFImageUtils
import com.raldeno.farfetchshop.utils.StringUtils
import com.raldeno.farfetchshop.utils.ViewUtils
import com.raldeno.ui.listeners.ConvenienceAlertDialogListener
import com.raldeno.toolkit.rx.RxResult


import java.util.ArrayList

/**
 * Acts as the single click listener for the three tab items and the two buttons, and dispatches on
 * the view id in onClick.
 */
class AccessDashboardFragment : FFParentFragment<AccessDashBoardPresenter>(), View.OnClickListener {
    /**
     * Every view property runs a new findViewById through requireView on each read, so reading one
     * before the view exists or after it is destroyed throws IllegalStateException.
     */
    private val accessFAQ: TextView get() = requireView().findViewById(R.id.accessFAQ)
    private val accessTierImage: android.widget.ImageView get() = requireView().findViewById(R.id.accessTierImage)
    private val benefitsContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.benefitsContainer)
    private val currentSpend: FFbAccessTabItem get() = requireView().findViewById(R.id.currentSpend)
    private val currentSeparator: View get() = requireView().findViewById(R.id.currentSeparator)
    private val emailPreference: TextView get() = requireView().findViewById(R.id.emailPreference)
    private val leftToUpgrade: FFbAccessTabItem get() = requireView().findViewById(R.id.leftToUpgrade)
    private val leftSeparator: View get() = requireView().findViewById(R.id.leftSeparator)
    private val nextBenefitsShopBtnContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.nextBenefitsShopBtnContainer)
    private val nextTiersBenefitsContainer: android.widget.LinearLayout get() = requireView().findViewById(R.id.nextTiersBenefitsContainer)
    private val pendingValues: FFbAccessTabItem get() = requireView().findViewById(R.id.pendingValues)
    private val pendingSeparator: View get() = requireView().findViewById(R.id.pendingSeparator)
    private val progressBar: android.widget.ProgressBar get() = requireView().findViewById(R.id.progressBar)
    private val scrollviewContainer: android.widget.ScrollView get() = requireView().findViewById(R.id.scrollviewContainer)
    private val seeMoreBtn: android.widget.Button get() = requireView().findViewById(R.id.seeMoreBtn)
    private val shopNowBtn: android.widget.Button get() = requireView().findViewById(R.id.shopNowBtn)
    private val tellWhatYouThink: TextView get() = requireView().findViewById(R.id.tellWhatYouThink)
    private val upgradeMessageTv: TextView get() = requireView().findViewById(R.id.upgradeMessageTv)
    private val upgradeRetainUserTv: TextView get() = requireView().findViewById(R.id.upgradeRetainUserTv)
    /**
     * selectedView and selectedTab are first set in bindTabViews, and selectTab reads them before
     * replacing them, so bindTabViews must run before any tab click.
     */
    private lateinit var selectedView: View
    private lateinit var selectedTab: FFbAccessTabItem
    /**
     * Both models are assigned inside the load chain before getSpendLevels runs, so
     * populateBenefits, which runs only on a SUCCESS result, finds them set.
     */
    private lateinit var benefitModel: AccessBenefitModel
    private lateinit var currenciesModel: AccessCurrenciesModel
    /**
     * Set once a load has started, saved in instance state, and used to skip or force loading in
     * onCreateAnimation and onViewCreated.
     */
    private var dataLoaded: Boolean = false
    /**
     * Collects every cell added to the next-tier container, visible or hidden, so the see-more
     * click can reveal all of them.
     */
    private val nextTierViews: MutableList<View> = ArrayList()
    /**
     * The context used for the error view and for theme colours and icon tints; it is the styled
     * context when a style exists, and the plain context otherwise.
     */
    private var themedContext: Context? = null

    companion object {
        const val TAG = "AccessDashboardFragment"
        const val APP_PAGE_EXTRA = "APP_PAGE_EXTRA"
        const val BUNDLE_DATA_LOADED = "dataloaded"
        /**
         * This is a mutable companion value, so a change made from the test dialog applies to
         * every instance in the process.
         */
        var ANIMATION_SHORT_DURATION: Long = 700
        const val ANIMATION_DURATION = 1100L
        /**
         * The smallest share of the bar maximum ever shown; with a maximum of 10000 the bar never
         * drops below 650.
         */
        const val INITIAL_PROGRESS_PERCENTAGE = 0.065

        /**
         * Creates the dashboard fragment.
         */
        @JvmStatic
        fun newInstance(appPage: Constants.AppPage) = AccessDashboardFragment().apply {
            // The page is passed as a Serializable argument so it survives fragment recreation.
            val bundle = Bundle()
            bundle.putSerializable(APP_PAGE_EXTRA, appPage)
            arguments = bundle
        }
    }

    /**
     * The layout is built directly in onCreateView, so no layout resource id is given here.
     */
    override fun getResourceLayout(): Int {
        return 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val frame = inflater.inflate(R.layout.ff_parent_fragment, container, false) as ViewGroup
        // A style of -1 means the plain inflater and context are used.
        val style = mDataSource.getAccessTierResources().style
        if (style != -1) {
            themedContext = ViewUtils.getContextWithStyle(context, style)
            // The inflater is cloned onto a styled context so the inflated dashboard views resolve
            // their theme attributes from that style.
            val accessInflater = inflater.cloneInContext(ViewUtils.getContextWithStyle(themedContext, style))
            frame.addView(accessInflater.inflate(R.layout.fragment_access, container, false))
        } else {
            themedContext = context
            frame.addView(inflater.inflate(R.layout.fragment_access, container, false))
        }
        // The error view is built on the themed context so it matches the dashboard styling; it is
        // added last so it sits above the content in the frame.
        mFullScreenErrorView = FullScreenErrorView(themedContext!!)
        mFullScreenErrorView.setRetryButtonText(getString(R.string.dialog_onboarding_error_retry_button))
        mFullScreenErrorView.setErrorMessageText(getString(R.string.generic_please_try_again_error))
        // Retry is handed to the data source with the clicked view's context.
        mFullScreenErrorView.setErrorClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDataSource.onRetryClicked(v.context)
            }
        })
        mFullScreenErrorView.visibility = View.GONE
        frame.addView(mFullScreenErrorView)
        return frame
    }

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        // Data is loaded only once the enter animation ends, and only if it has not been loaded
        // yet. With no animation resource (nextAnim 0), the load starts here at once.
        if (enter && nextAnim > 0 && !this.dataLoaded) {
            val animation = AnimationUtils.loadAnimation(context, nextAnim)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                // The load starts only after the animation finishes, and the flag is set so a
                // later onCreateAnimation does not load again.
                override fun onAnimationEnd(animation: Animation?) {
                    loadAccessData()
                    dataLoaded = true
                }
            })
            return animation
        }
        // With no enter animation, the load starts here, and the default animation from super is
        // still returned.
        if (enter && nextAnim <= 0 && !this.dataLoaded) {
            loadAccessData()
            dataLoaded = true
        }
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores whether a load has begun, so onViewCreated can reload at once on recreation.
        outState.putBoolean(BUNDLE_DATA_LOADED, dataLoaded)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The flag is restored only when the key is present, so a fresh start keeps false.
        if (savedInstanceState != null && savedInstanceState.containsKey(BUNDLE_DATA_LOADED)) {
            dataLoaded = savedInstanceState.getBoolean(BUNDLE_DATA_LOADED)
        }
        // Data source init and tab setup come before any reload, because the load result later
        // reads the selected tab state.
        mDataSource.init()
        bindTabViews()
        // A recreated view whose data was loaded before reloads it straight away.
        if (dataLoaded) {
            loadAccessData()
        }
        currentSpend.setOnClickListener(this)
        pendingValues.setOnClickListener(this)
        leftToUpgrade.setOnClickListener(this)
        seeMoreBtn.setOnClickListener(this)
        shopNowBtn.setOnClickListener(this)

        // The three support links each send a tracking event, build a section URL through the data
        // source and ask for confirmation before leaving the app.
        accessFAQ.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDataSource.getTracking().trackSupportLinkClick("FAQs")
                val url = mDataSource.getUrlForSection("/faqs")
                showLeaveAppDialog(url)
            }
        })

        tellWhatYouThink.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDataSource.getTracking().trackSupportLinkClick("Tell Us What You Think")
                val url = mDataSource.getUrlForSection("/raldeno-access/feedback")
                showLeaveAppDialog(url)
            }
        })

        emailPreference.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mDataSource.getTracking().trackSupportLinkClick("Email Preferences")
                val url = mDataSource.getUrlForSection("/login.aspx?ru=%2fpt%2fuseraccount.aspx%3fh%3dcommcentre")
                showLeaveAppDialog(url)
            }
        })
    }

    /**
     * The flatMap calls run the three requests one after another, and each waits for the previous
     * emission. startWithItem emits a LOADING result first so the spinner shows at once. Every
     * call adds a new subscription to the composite disposable.
     */
    private fun loadAccessData() {
        mCompositeDisposable += mDataSource.getAccessBenefitsJson()
                .doOnNext { result -> benefitModel = result }
                .flatMap { mDataSource.getAccessCurrenciesJson() }
                .doOnNext { result -> currenciesModel = result }
                .flatMap { mDataSource.getSpendLevels() }
                .compose(applyTransformationAndBind())
                .startWithItem(RxResult.loading())
                .subscribe { loadingUiModel ->
                    showMainLoading(loadingUiModel.status === RxResult.Status.LOADING)
                    // showMainLoading is true only for LOADING, so both SUCCESS and ERROR hide it.
                    // A SUCCESS result with null data binds nothing.
                    if (loadingUiModel.status === RxResult.Status.SUCCESS) {
                        loadingUiModel.data?.let { bindAccessData(it) }
                    }
                    if (loadingUiModel.status === RxResult.Status.ERROR) {
                        // Errors go to the data source with a null argument, and retry later comes
                        // back through removeError.
                        mDataSource.onFullScreenError(null)
                    }
                }
    }

    /**
     * The current-spend tab starts as the selection, and the other two separators start disabled
     * so only the current one is highlighted.
     */
    private fun bindTabViews() {
        selectedView = currentSeparator
        selectedTab = currentSpend
        pendingSeparator.isEnabled = false
        leftSeparator.isEnabled = false
    }

    @SuppressLint("SetTextI18n")
    private fun bindAccessData(access: AccessDashBoardPresenter.FFAccess) {
        // The date string is bolded inside the full current-spent sentence.
        upgradeRetainUserTv.setText(
                StringUtils.createBoldPartSpannable(
                        context, mDataSource.getAccessTier().startDataExtended,
                        getString(R.string.access_current_spent, mDataSource.getAccessTier().startDataExtended)
                ),
                TextView.BufferType.SPANNABLE
        )
        accessTierImage.setImageResource(mDataSource.getAccessTierResources().logo)
        populateBenefits(access)
        // Private Client and Platinum members swap see-more for shop-now. Private Client also gets
        // a white background behind the buttons. Other tiers keep the see-more button.
        if (access.tier == BENEFITS_NAME_ENUM.FFACCESSPrivateClient) {
            seeMoreBtn.visibility = View.GONE
            shopNowBtn.visibility = View.VISIBLE
            nextBenefitsShopBtnContainer.setBackgroundColor(ContextCompat.getColor(this.context!!, R.color.ffb_white))
        } else if (access.tier == BENEFITS_NAME_ENUM.FFACCESSPlatinum) {
            seeMoreBtn.visibility = View.GONE
            shopNowBtn.visibility = View.VISIBLE
        }
        upgradeMessageTv.setText(getString(R.string.access_upgrade_message, mDataSource.getUsername()), TextView.BufferType.SPANNABLE)
        // The scroll content is shown only once data has been bound.
        scrollviewContainer.visibility = View.VISIBLE
        val maximumValue = access.maximumValue
        // The progress tabs and bar are filled from the current and potential values of the
        // result.
        updateProgressValues(access.currentValue, access.potentialValue)
        currentSpend?.selectView(true)
    }

    /**
     * Walks benefitModel.values in order, turning header entries into title cells and the rest
     * into icon cells. The current tier's header and unlocked benefits go to benefitsContainer.
     * Headers and locked benefits from nextTier onward go to nextTiersBenefitsContainer, and any
     * tier declared after nextTier starts hidden. An unknown tier name makes
     * BENEFITS_NAME_ENUM.valueOf throw IllegalArgumentException.
     */
    private fun populateBenefits(access: AccessDashBoardPresenter.FFAccess) {
        for (benefits in benefitModel.values) {

            if (benefits.isHeader) {
                val titleMessageCell = FFbTitleMessageCell(context!!)
                val title = StringUtils.getStringResourceByName(context, benefits.title)
                titleMessageCell.setTitle(title)
                // The header matching the member's own tier shows the tier expiry date.
                if (benefits.tier.isNotEmpty() && BENEFITS_NAME_ENUM.valueOf(benefits.tier) == access.tier) {
                    val tierText = getString(R.string.access_tier_expire_date, access.endDate)
                    titleMessageCell.setMessage(tierText)
                    benefitsContainer.addView(titleMessageCell!!)
                } else {
                    // Other headers are added only when both nextTier and the header's tier are
                    // set, so an empty nextTier leaves the next-tier container without headers.
                    if (access.nextTier.isNotEmpty() and benefits.tier.isNotEmpty()) {

                        // The spend-to-unlock message uses the currency threshold of the header's
                        // own tier. Tiers not listed get no message.
                        when (BENEFITS_NAME_ENUM.valueOf(benefits.tier)) {
                            BENEFITS_NAME_ENUM.FFACCESSSilver -> {
                                val text = getString(R.string.access_spend_to_unlock, mDataSource.getFormattedValues(currenciesModel.silver))
                                titleMessageCell.setMessage(text)
                            }
                            BENEFITS_NAME_ENUM.FFACCESSGold -> {
                                val text = getString(R.string.access_spend_to_unlock, mDataSource.getFormattedValues(currenciesModel.gold))
                                titleMessageCell.setMessage(text)
                            }
                            BENEFITS_NAME_ENUM.FFACCESSPlatinum -> {
                                val text = getString(R.string.access_spend_to_unlock, mDataSource.getFormattedValues(currenciesModel.platinum))
                                titleMessageCell.setMessage(text)
                            }
                            BENEFITS_NAME_ENUM.FFACCESSPrivateClient -> {
                                val text = getString(R.string.access_spend_to_unlock, mDataSource.getFormattedValues(currenciesModel.private_client))
                                titleMessageCell.setMessage(text)
                            }
                            else -> {
                            }
                        }
                        // The more-rewards banner is inserted just before the nextTier header, so
                        // it leads the next-tier section.
                        if (access.nextTier.isNotEmpty() && access.nextTier == benefits.tier) {
                            addMoreRewardsView()
                        }
                        nextTierViews.add(titleMessageCell!!)

                        // Enum comparison follows declaration order, so a header for a tier
                        // declared after nextTier stays hidden until see-more is tapped.
                        if (BENEFITS_NAME_ENUM.valueOf(benefits.tier) > BENEFITS_NAME_ENUM.valueOf(access.nextTier)) {
                            titleMessageCell!!.visibility = View.GONE
                        }

                        nextTiersBenefitsContainer.addView(titleMessageCell)
                    }
                }

            } else {
                val message = FFbIconMessageCell(context!!)
                var title = StringUtils.getStringResourceByName(context, benefits.title)
                message.setTitle(title)
                title = StringUtils.getStringResourceByName(context, benefits.title)
                message.setTitle(title)
                title = StringUtils.getStringResourceByName(context, benefits.detail)
                message.setMessage(title)
                // Benefits of the member's tier or any tier declared before it count as unlocked,
                // and they get a primary-tinted icon from their named drawable.
                if (BENEFITS_NAME_ENUM.valueOf(benefits.tier) <= access.tier) {
                    ViewUtils.applyColorFilterImageView(themedContext, message.getImageView(), R.attr.colorPrimary)
                    ViewUtils.applyColorFilterImageView(themedContext, message.getImageView(), R.attr.colorPrimary)
                    val drawableResource = FFImageUtils.getDrawableResourceByName(context, benefits.logo)
                    message.setIcon(drawableResource!!)
                    benefitsContainer.addView(message)
                } else {
                    // Locked benefits are added only from nextTier onward, with a grey lock icon.
                    // With an empty nextTier, or a tier between the current tier and nextTier, the
                    // benefit is added nowhere.
                    if (access.nextTier.isNotEmpty()) {
                        if (BENEFITS_NAME_ENUM.valueOf(benefits.tier) >=
                                BENEFITS_NAME_ENUM.valueOf(access.nextTier)) {
                            val icon = ContextCompat.getDrawable(context!!, R.drawable.ffb_ic_icon_lock_grey_24)
                            message.setIcon(icon!!)
                            nextTierViews.add(message)

                            if (BENEFITS_NAME_ENUM.valueOf(benefits.tier) > BENEFITS_NAME_ENUM.valueOf(access.nextTier)) {
                                message!!.visibility = View.GONE
                            }

                            nextTiersBenefitsContainer.addView(message)
                        }
                    }
                }
            }
        }
    }

    /**
     * The view is inflated against the container for layout params but not attached, and then
     * added explicitly so it lands at the current end of the container.
     */
    private fun addMoreRewardsView() {
        val moreRewardsView = LayoutInflater.from(context).inflate(
                R.layout.access_more_rewards_view,
                nextTiersBenefitsContainer, false)
        val rewardsTv = moreRewardsView.findViewById(R.id.rewardsTv) as TextView
        rewardsTv.setText(getString(R.string.access_more_benefits, mDataSource.getUsername()))
        nextTiersBenefitsContainer.addView(moreRewardsView)
    }

    /**
     * v!! throws on a null view. Each tab branch first moves the selection and then sends a
     * tracking event before updating the message.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            currentSpend.id -> {
                selectTab(v.id)
                mDataSource.getTracking().trackTabClick("Current")
                upgradeRetainUserTv.setText(
                        StringUtils.createBoldPartSpannable(
                                context, mDataSource.getAccessTier().startDataExtended,
                                getString(R.string.access_current_spent, mDataSource.getAccessTier().startDataExtended)
                        ),
                        TextView.BufferType.SPANNABLE
                )
                // Only the current and pending tabs pulse the bar colour. Current pulses the
                // primary progress, and pending pulses the secondary progress.
                animateTabColors(true)
            }
            pendingValues.id -> {
                selectTab(v.id)
                mDataSource.getTracking().trackTabClick("Pending")
                upgradeRetainUserTv.setText(getString(R.string.access_pending_spent))
                animateTabColors(false)
            }

            leftToUpgrade.id -> {
                selectTab(v.id)
                // Private Client members see a stay-in-tier message. Everyone else sees how far
                // they are from the next tier, named through the nextTier enum value.
                if (mDataSource.getAccessTier().tier == BENEFITS_NAME_ENUM.FFACCESSPrivateClient) {
                    mDataSource.getTracking().trackTabClick("Stay a Private Client")
                    upgradeRetainUserTv.setText(
                            StringUtils.createBoldPartSpannable(
                                    context, mDataSource.getAccessTier().endDataExtended,
                                    getString(R.string.access_stay_private_client_message, mDataSource.getAccessTier().endDataExtended)
                            ),
                            TextView.BufferType.SPANNABLE
                    )
                } else {
                    mDataSource.getTracking().trackTabClick("Left to Upgrade")
                    upgradeRetainUserTv.setText(
                            StringUtils.createBoldPartSpannable(
                                    context, mDataSource.getAccessTier().endDataExtended,
                                    getString(R.string.access_upgrade_tier_message,
                                            mDataSource.getAccessTier().endDataExtended,
                                            BENEFITS_NAME_ENUM.valueOf(mDataSource.getAccessTier().nextTier).getBenefitName())
                            ),
                            TextView.BufferType.SPANNABLE)
                }
            }

            // Reveals the whole next-tier section, including cells hidden in populateBenefits, and
            // swaps see-more for shop-now.
            seeMoreBtn.id -> {
                mDataSource.getTracking().trackSeeMoreRewardsClick()
                nextTiersBenefitsContainer.visibility = View.VISIBLE
                seeMoreBtn.visibility = View.GONE
                shopNowBtn.visibility = View.VISIBLE
                for (view in nextTierViews) {
                    view.visibility = View.VISIBLE
                }
            }

            shopNowBtn.id -> {
                mDataSource.getTracking().trackShopNewInClick()
                // When no activity callback is attached, the click only tracks.
                mActivityCallback?.redirectToHome()
            }

        }
    }

    /**
     * A developer dialog that feeds arbitrary values into the progress display and changes the
     * shared pulse duration.
     */
    private fun showTestDialog() {
        val dialog = DashboardTestDialog()
        dialog.setListener(object : DashboardTestDialog.testDialogListeners {
            override fun applyValues(currentValue: Double, potentialValue: Double, rippleAnimation: Long) {

                updateProgressValues(currentValue, potentialValue)
                ANIMATION_SHORT_DURATION = rippleAnimation
            }
        })
        dialog.show(parentFragmentManager, "Test Dialog")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Retry from the error view reloads and marks the data as loaded, so recreation reloads again.
     */
    override fun removeError() {
        super.removeError()
        loadAccessData()
        this.dataLoaded = true
    }

    /**
     * Asks the user with an untitled dialog before leaving the app, and opens the browser only
     * from the positive button.
     */
    private fun showLeaveAppDialog(url: String) {
        val leaveMessage = getString(R.string.settings_leave_app)
        val okMessage = getString(R.string.ok)
        val cancelMessage = getString(R.string.cancel)
        FFbAlertDialog.newInstance("", leaveMessage, okMessage, cancelMessage,
                object : ConvenienceAlertDialogListener() {
                    override fun onPositiveButtonClicked() {
                        openBrowser(url)
                    }
                }).show(fragmentManager!!, "FFbAlertDialog")
    }


    private fun updateProgressValues(current: Double, pending: Double) {
        // Private Client members are measured against the tier minimum they must keep. Other
        // members are measured against the tier maximum. The same bound sets both the bar maximum
        // and the animation target.
        if (mDataSource.getAccessTier().tier == BENEFITS_NAME_ENUM.FFACCESSPrivateClient) {
            leftToUpgrade.setProgressValue(mDataSource.calculateRetainStringValue(current,
                    pending, mDataSource.getAccessTier().minValue))
            leftToUpgrade.setProgressName(getString(R.string.access_stay_private_client_title))
            progressBar.setMax(mDataSource.getAccessTier().minValue.toInt())

            animateProgressBars(current, pending, mDataSource.getAccessTier().minValue)

        } else {
            leftToUpgrade.setProgressValue(mDataSource.calculateNextTierValue(
                    current, pending, mDataSource.getAccessTier().maximumValue))

            progressBar.setMax(mDataSource.getAccessTier().maximumValue.toInt())

            animateProgressBars(current, pending, mDataSource.getAccessTier().maximumValue)
        }
        // The pending tab shows only when there is a positive pending value. Tracking is told
        // whether it ended up visible.
        currentSpend.setProgressValue(mDataSource.getFormattedValues(current))
        if (pending > 0) {
            pendingValues.setProgressValue(mDataSource.getFormattedValues(pending))
            pendingSeparator.visibility = View.VISIBLE
            pendingValues.visibility = View.VISIBLE
        } else {
            pendingValues.visibility = View.GONE
        }
        mDataSource.getTracking().setPendingValue(pendingValues.visibility == View.VISIBLE)
    }

    /**
     * With max 10000 the floor is 650. Current 0 or 400 sets 650 with no animation, while current
     * 5000 animates from 650 to 5000 over 1100 ms. Pending 1200 animates secondary progress to
     * 5000 + 1200 = 6200 from the bar's present secondary value. Both values are truncated by
     * toInt before they are added.
     */
    private fun animateProgressBars(current: Double, pending: Double, max: Double) {
        // The bar always shows at least a small initial share of the maximum
        if (current <= 0) {
            progressBar.progress = (max * INITIAL_PROGRESS_PERCENTAGE).toInt()
        } else {
            if (current < max * INITIAL_PROGRESS_PERCENTAGE) {
                progressBar.progress = (max * INITIAL_PROGRESS_PERCENTAGE).toInt()
            } else {
                val progressAnimator = ObjectAnimator.ofInt(progressBar, "progress",
                        (max * INITIAL_PROGRESS_PERCENTAGE).toInt(),
                        current.toInt()
                )
                progressAnimator.run {
                    duration = ANIMATION_DURATION
                    interpolator = AccelerateDecelerateInterpolator()
                    start()
                }
            }
        }

        if (pending <= 0) {
            // With nothing pending, the secondary bar is cleared at once rather than animated.
            progressBar.setSecondaryProgress(0)
        } else {

            val secondaryProgressAnimator = ObjectAnimator.ofInt(progressBar, "secondaryProgress",
                    (current.toInt() + pending.toInt())
            )
            secondaryProgressAnimator.run {
                duration = ANIMATION_DURATION
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    private fun animateTabColors(progressColor: Boolean) {
        val fromColor: Int
        val toColor: Int
        if (progressColor) {
            fromColor = ViewUtils.getColorFromTheme(themedContext, R.attr.colorPrimary)
            toColor = ViewUtils.getColorFromTheme(themedContext, R.attr.colorControlNormal)
        } else {
            fromColor = ViewUtils.getColorFromTheme(themedContext, R.attr.colorAccent)
            toColor = ViewUtils.getColorFromTheme(themedContext, R.attr.colorControlActivated)
        }
        // Three keyframes make the tint go to the target colour and back, so the bar ends on its
        // starting colour.
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), fromColor, toColor, fromColor)
        colorAnimation.duration = ANIMATION_SHORT_DURATION
        colorAnimation.addUpdateListener { animator ->
            if (view != null) {
                if (progressColor) {
                    progressBar.progressTintList = ColorStateList.valueOf(animator.animatedValue as Int)
                } else {
                    progressBar.secondaryProgressTintList = ColorStateList.valueOf(animator.animatedValue as Int)
                }
            }
        }
        colorAnimation.start()
    }

    /**
     * Deselects and disables the previous tab and separator, then highlights the one matching the
     * id and stores it as the new selection. An id outside the three tabs leaves nothing
     * highlighted.
     */
    private fun selectTab(viewId: Int) {
        selectedTab.selectView(false)
        selectedView.isEnabled = false
        when (viewId) {
            R.id.currentSpend -> {
                currentSeparator.isEnabled = true
                currentSpend.selectView(true)
                selectedView = currentSeparator
                selectedTab = currentSpend
            }
            R.id.pendingValues -> {
                pendingSeparator.isEnabled = true
                pendingValues.selectView(true)
                selectedView = pendingSeparator
                selectedTab = pendingValues
            }
            R.id.leftToUpgrade -> {
                leftSeparator.isEnabled = true
                leftToUpgrade.selectView(true)
                selectedView = leftSeparator
                selectedTab = leftToUpgrade
            }
        }
    }
}
