/*
 * Shows one checkout summary row: a title, a label and an optional Compose banner, inflated from a
 * layout and configured from XML attributes. A State value drives the view's enabled, activated
 * and selected flags, the text colours and the title's trailing icon, and setState is where all of
 * these are applied. setLabel moves the row between EMPTY and FILLED but does nothing while the
 * row is DISABLED. Because init leaves every row DISABLED, a caller has to set another state
 * before setLabel has any effect.
 */
package com.raldeno.checkout.ui.summary

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.raldeno.branding.ds.banner.DSBannerMessageContent
import com.raldeno.branding.ds.banner.DSBannerMessageState
import com.raldeno.branding.utils.DrawableTintUtils
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.checkout.R
import com.raldeno.branding.R as BrandingR

@SuppressLint("CustomViewStyleable")
class FFCheckoutSummaryItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val labelView: TextView
    private val titleView: TextView
    private val bannerView: ComposeView
    /**
     * Starts as EMPTY so that the setLabel call in init is not blocked by the DISABLED guard.
     */
    private var currentState = State.EMPTY
    /**
     * Text from the default_text attribute, or an empty string, shown whenever an empty label is
     * set.
     */
    private val defaultLabel: String

    val state: State
        get() = currentState

    /**
     * Null or empty input brings back defaultLabel with state EMPTY; any other text is shown and
     * the state becomes FILLED.
     */
    fun <T : CharSequence?> setLabel(label: T) {
        if (currentState == State.DISABLED) {
            return
        }
        if (TextUtils.isEmpty(label)) {
            setState(State.EMPTY)
            labelView.text = defaultLabel
        } else {
            labelView.text = label
            setState(State.FILLED)
        }
    }

    /**
     * Chosen for SpannableString arguments; it follows the same state rules but stores the text
     * with BufferType.SPANNABLE.
     */
    fun setLabel(label: SpannableString?) {
        if (currentState == State.DISABLED) {
            return
        }
        if (TextUtils.isEmpty(label)) {
            setState(State.EMPTY)
            labelView.text = defaultLabel
        } else {
            labelView.setText(label, TextView.BufferType.SPANNABLE)
            setState(State.FILLED)
        }
    }

    /**
     * Used by ERROR, VAT_NEEDED and CONFIRMATION_NEEDED: the title is text1 with an error-tinted
     * exclamation icon at its end, and the label is error1.
     */
    private fun applyErrorStyle() {
        var color = ContextCompat.getColor(
            context, BrandingR.color.text1
        )
        titleView.setTextColor(color)

        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null,
            null,
            DrawableTintUtils.injectTint(context, BrandingR.drawable.ds_icon_exclamation_circle, BrandingR.color.error1),
            null
        )
        color = ContextCompat.getColor(
            context, BrandingR.color.error1
        )
        labelView.setTextColor(color)
    }

    /**
     * Clears the title's trailing icon; needsAction uses text1 for both texts, otherwise text2.
     */
    private fun applyTextStyle(needsAction: Boolean) {
        titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
        if (needsAction) {
            labelView.setTextColor(
                ContextCompat.getColor(context, BrandingR.color.text1)
            )
            titleView.setTextColor(
                ContextCompat.getColor(context, BrandingR.color.text1)
            )
        } else {
            labelView.setTextColor(
                ContextCompat.getColor(context, BrandingR.color.text2)
            )
            titleView.setTextColor(
                ContextCompat.getColor(context, BrandingR.color.text2)
            )
        }
    }

    fun hideBannerMessage() {
        bannerView.gone()
    }

    /**
     * Each call shows the banner and replaces its Compose content with a DSBannerMessageContent
     * built from the given model.
     */
    fun setBannerMessage(dsBannerMessageState: DSBannerMessageState) {
        bannerView.visible()
        bannerView.setContent {
            DSBannerMessageContent(model = dsBannerMessageState)
        }
    }

    /**
     * Sets the text directly, skipping the DISABLED guard and leaving the state unchanged.
     */
    fun setLabelText(label: String) {
        labelView.text = label
    }

    fun setState(state: State) {
        currentState = state
        // EMPTY and PAYMENT_NEEDED are selected only, FILLED is activated and selected, VAT_NEEDED
        // and CONFIRMATION_NEEDED are neither, and ERROR is activated only. All of these are
        // enabled.
        when (state) {
            State.EMPTY, State.PAYMENT_NEEDED -> {
                isEnabled = true
                isActivated = false
                isSelected = true
                applyTextStyle(true)
            }

            // Same colours as applyTextStyle(true), but with a success-tinted tick icon at the end
            // of the title.
            State.FILLED -> {
                isEnabled = true
                isActivated = true
                isSelected = true

                titleView.setTextColor(
                    ContextCompat.getColor(context, BrandingR.color.text1)
                )

                titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    null,
                    null,
                    DrawableTintUtils.injectTint(context, BrandingR.drawable.ds_icon_tick_circle, BrandingR.color.success1),
                    null
                )

                labelView.setTextColor(
                    ContextCompat.getColor(context, BrandingR.color.text1)
                )
            }

            State.VAT_NEEDED,
            State.CONFIRMATION_NEEDED -> {
                isEnabled = true
                isActivated = false
                isSelected = false
                applyErrorStyle()
            }

            State.ERROR -> {
                isEnabled = true
                isActivated = true
                isSelected = false
                applyErrorStyle()
            }

            // Only isEnabled changes here; activated and selected keep the values set by the
            // previous state.
            State.DISABLED -> {
                isEnabled = false
                applyTextStyle(false)
            }
        }
    }

    fun setTitle(title: String?) {
        titleView.text = title
    }

    fun showError() {
        setState(State.ERROR)
    }

    enum class State {
        DISABLED,
        EMPTY,
        PAYMENT_NEEDED,
        FILLED,
        ERROR,
        CONFIRMATION_NEEDED,
        VAT_NEEDED
    }

    init {
        // Inflation with attachToRoot has to come first so the findViewById lookups below find the
        // child views.
        LayoutInflater.from(context).inflate(R.layout.checkout_summary_item, this, true)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.FFCheckoutSummaryItemView)
        labelView = findViewById(R.id.checkout_summary_item_text)
        titleView = findViewById(R.id.checkout_summary_item_title)
        bannerView = findViewById(R.id.checkout_summary_item_banner)

        val title = typedArray.getString(R.styleable.FFCheckoutSummaryItemView_title) ?: ""
        defaultLabel = typedArray.getString(R.styleable.FFCheckoutSummaryItemView_default_text) ?: ""
        // Labels are applied while the state is still EMPTY, and DISABLED is set last; in the
        // other order setLabel would return early.
        setLabel(defaultLabel)
        setTitle(title)
        setState(State.DISABLED)

        typedArray.recycle()
    }
}
