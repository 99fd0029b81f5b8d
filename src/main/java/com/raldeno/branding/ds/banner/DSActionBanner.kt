/*
 * Inflates the action banner layout into this constraint layout, reads two optional XML flags,
 * then builds the second call-to-action button in code: a secondary button when the
 * secondary-layout flag is set, a primary one otherwise. The small-header flag switches the
 * heading to the kicker text style. Callers pass texts and listeners to setup, which hides each
 * part whose text is null or empty and shows the rest. The close button is wired and shown through
 * its own methods.
 */
package com.raldeno.branding.ds.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class DSActionBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Looked up lazily, so the first access must come after init has inflated the layout into this
     * view.
     */
    private val headingTextView: TextView by lazy { findViewById(R.id.ds_actionbanner_heading) }

    private val closeButton: ImageView by lazy { findViewById(R.id.ds_actionbanner_close) }

    private val bodyTextView: TextView by lazy { findViewById(R.id.ds_actionbanner_body) }

    private val firstCtaButtonView: Button by lazy { findViewById(R.id.ds_actionbanner_first_cta) }

    private val secondCtaButtonLayout: LinearLayoutCompat by lazy { findViewById(R.id.ds_actionbanner_second_cta_layout) }

    /**
     * Defaults to false, so with no attrs the second CTA is a primary button.
     */
    private var secondCtaHasSecondaryLayout = false

    /**
     * Only read during init, so changing it later would not restyle the heading.
     */
    private var smallHeader = false

    /**
     * Assigned once in init by setupSecondCtaButton, so setup can use it without an
     * uninitialized-property error.
     */
    private lateinit var secondCtaButton: AppCompatButton

    init {
        LayoutInflater.from(context).inflate(R.layout.ds_action_banner, this)

        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.DSActionBanner,
                0,
                0
            )

            secondCtaHasSecondaryLayout = typedArray.getBoolean(
                R.styleable.DSActionBanner_isSecondCtaHasSecondaryLayout,
                false
            )

            smallHeader = typedArray.getBoolean(
                R.styleable.DSActionBanner_smallHeader,
                false
            )
            // Both flags are already copied into fields, so the typed array can be recycled here.
            typedArray.recycle()

            if (smallHeader) {
                headingTextView.setTextAppearance(R.style.ds_kicker)
            }
        }

        // Must follow reading the secondary-layout flag, because that flag picks which button
        // class is built. Runs without attrs too, so setup can always fill the second CTA.
        setupSecondCtaButton(context)
    }

    private fun setBody(body: String?) {
        if (body.isNullOrEmpty()) {
            bodyTextView.gone()
        } else {
            bodyTextView.text = body
            bodyTextView.visible()
        }
    }

    private fun setHeading(heading: String?) {
        if (heading.isNullOrEmpty()) {
            headingTextView.gone()
        } else {
            headingTextView.text = heading
            headingTextView.visible()
        }
    }

    private fun setupSecondCtaButton(context: Context) {
        secondCtaButton =
            if (secondCtaHasSecondaryLayout) {
                DSButtonSecondary(context, null)
            } else {
                DSButtonPrimary(context, null)
            }
        // Fills its wrapper layout, so the wrapper's size and visibility decide how the button
        // shows.
        secondCtaButton.layoutParams = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        secondCtaButtonLayout.addView(secondCtaButton)
    }

    /**
     * Only sets the listener; making the button visible is left to showCloseButton.
     */
    fun setCloseButtonOnClickListener(onCloseButtonClick: View.OnClickListener) {
        closeButton.setOnClickListener(onCloseButtonClick)
    }

    fun showCloseButton() {
        closeButton.visible()
    }

    /**
     * Can be called again to refill the banner; for example setup(heading = "Hi") shows only the
     * heading and hides the body and both buttons.
     */
    fun setup(
        heading: String? = null,
        body: String? = null,
        firstCta: String? = null,
        secondCta: String? = null,
        onFirstCtaClickListener: View.OnClickListener? = null,
        onSecondCtaClickListener: View.OnClickListener? = null,
    ) {
        setHeading(heading)
        setBody(body)
        if (firstCta.isNullOrEmpty()) {
            firstCtaButtonView.gone()
        } else {
            firstCtaButtonView.text = firstCta
            firstCtaButtonView.visible()
            // A null listener leaves the first button with no click handler.
            firstCtaButtonView.setOnClickListener(onFirstCtaClickListener)
        }

        if (secondCta.isNullOrEmpty()) {
            // Hides the whole wrapper rather than the button itself; the else branch makes the
            // wrapper visible again.
            secondCtaButtonLayout.gone()
        } else {
            secondCtaButton.text = secondCta
            secondCtaButton.setOnClickListener(onSecondCtaClickListener)
            secondCtaButtonLayout.visible()
        }
    }
}
