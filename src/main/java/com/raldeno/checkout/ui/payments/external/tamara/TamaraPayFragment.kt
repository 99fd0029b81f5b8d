/*
 * Payment details form for the Tamara method that builds a phone field and an info banner in code
 * and adds both to the inherited container. On save, the phone is validated and stored through the
 * presenter before the base save runs. The unique view id given to newInstance goes into the
 * arguments and reaches the presenter's tracking in onViewCreated. Banner impressions are tracked
 * after the first layout following each resume and on every scroll, only while at least half of
 * the container is on screen.
 */
package com.raldeno.checkout.ui.payments.external.tamara

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.ContextCompat
import com.raldeno.branding.utils.FlagUtils
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.FFbBannerMessage
import com.raldeno.branding.widgets.edittext.FFbInputTextLayout
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.config.LocalizationData
import com.raldeno.checkout.ui.payments.DetailsPaymentFragment
import com.raldeno.checkout.ui.payments.PaymentsFragment
import com.raldeno.paymentsapi.models.payments.PaymentMethod
import io.reactivex.rxjava3.core.Single

@StabilityInferred(parameters = 0)
class TamaraPayFragment : DetailsPaymentFragment<TamaraPayPresenter>(), PaymentsFragment.InputFocusListener {

    companion object {
        /**
         * The view id is added to the bundle built from the payment method, so onViewCreated can
         * read it back.
         */
        fun newInstance(paymentMethod: PaymentMethod?, uniqueViewId: String) = TamaraPayFragment().apply {
            arguments = buildBundle(paymentMethod)
            arguments?.let {
                it.putString("uniqueViewId", uniqueViewId)
            }
        }
    }

    private val paymentTitleText: String by lazy { getString(R.string.ffcheckout_payment_method_tamara) }
    private val paymentInfoText: String by lazy { getString(R.string.ffcheckout_payment_method_tamara_details) }
    /**
     * The switch info is always the empty string.
     */
    private val paymentSwitchInfoText: String by lazy { "" }

    private lateinit var phoneInputView: FFbInputTextLayout

    override val paymentInfo: String get() = paymentInfoText

    override val paymentSwitchInfo: String get() = paymentSwitchInfoText

    override val paymentTitle: String get() = paymentTitleText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.getString("uniqueViewId")?.let(::setUniqueViewId)
        container.visible()
        val context = requireContext()

        phoneInputView = FFbInputTextLayout(context).apply {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24),
                )
            }
            inputTextLayout.setPrefixEnabled(true)
            setDescriptionText(getString(R.string.ffcheckout_tamara_phone_hint))
            val phoneCountryId = LocalizationData.getInstance().countryId
            val flagResId = FlagUtils.getFlagIdForCountryId(phoneCountryId)
            // Only a positive resource id is used; otherwise no flag drawable is set.
            if (flagResId > 0) {
                inputTextLayout.prefixView?.setCountryFlag(ContextCompat.getDrawable(context, flagResId))
            }
            // The prefix text is the presenter's countryCode, a calling code looked up from the
            // localization country id.
            inputTextLayout.prefixView?.setCountryPrefix(dataSource.countryCode)
            // Losing focus routes through onTapOutsideEditText, the same method the parent calls
            // through InputFocusListener.
            inputTextLayout.editText?.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    onTapOutsideEditText()
                }
            }
        }

        container.addView(phoneInputView)

        val banner = FFbBannerMessage(context).apply {
            layoutParams = RelativeLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
                setMargins(
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16),
                    resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24),
                )
            }
            val textTitle = getString(R.string.ffcheckout_payment_method_tamara_banner_title)
            setTitle(textTitle)
            val textDescription = getString(R.string.ffcheckout_banner_payment_method_know_more)
            setIntoText(textDescription)
            setOnClickListener {
                // The method code is lowercased here and in trackBannerIfVisible, so clicks and
                // impressions report the same key.
                dataSource.trackBannerClicked(paymentMethod.code.lowercase())
                TamaraInfoBottomSheetFragment
                    .newInstance()
                    .show(childFragmentManager, TamaraInfoBottomSheetFragment.TAG)
            }
        }
        container.addView(banner)
    }

    private fun getPhoneInputText(): String {
        return phoneInputView.inputTextLayout.editText?.text?.toString() ?: ""
    }

    /**
     * An invalid phone marks the field with the hint text as its error and returns false without
     * calling super. A valid phone is written to the repository first, and then the base save
     * runs.
     */
    override fun onSaveButtonClick(): Single<Boolean> {
        val savedDetails = dataSource.savePhoneDetails(getPhoneInputText(), paymentMethod)
        if (!savedDetails) {
            phoneInputView.setError(getString(R.string.ffcheckout_tamara_phone_hint))
        }
        return if (savedDetails) super.onSaveButtonClick() else Single.just(false)
    }

    private fun trackBannerIfVisible() {
        // The check is on the container holding the banner, not on the banner view itself.
        if (container.viewIsOnScreen(0.5f)) {
            dataSource.trackBannerShown(paymentMethod.code.lowercase())
        }
    }

    override fun onResume() {
        super.onResume()
        // The listener removes itself after its first call, so each resume tracks at most one
        // impression from layout, once the views are measured.
        container.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                trackBannerIfVisible()
                container.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    override fun onViewScrolled() {
        trackBannerIfVisible()
    }

    override fun onTapOutsideEditText() {
        phoneInputView.inputTextLayout.editText?.clearFocus()
    }

    override fun setUniqueViewId(uniqueViewId: String) {
        dataSource.setUniqueViewId(uniqueViewId)
    }
}
