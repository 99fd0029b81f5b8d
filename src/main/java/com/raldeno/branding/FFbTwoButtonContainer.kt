/*
 * Builds a dismissable two-button card by inflating ffb_container_view into this ConstraintLayout,
 * binding its child views once in init and then applying the FFbTwoButtonContainerV2 XML
 * attributes to them. The views are public vals, so callers can change them after construction.
 * Click handlers are attached through the setter methods, and runDismissAnimation plays the exit
 * animation.
 */
package com.raldeno.branding

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.utils.BrandingAnimationUtils
import com.raldeno.branding.utils.gone

class FFbTwoButtonContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val leftButton: DSButtonSecondary
    val rightButton: DSButtonSecondary

    val closeIcon: ImageView
    val title: TextView
    val message: TextView

    val startGuideline: Guideline
    val endGuideline: Guideline

    init {
        inflate(context, R.layout.ffb_container_view, this)

        leftButton = findViewById(R.id.ffbButtonLeft)
        rightButton = findViewById(R.id.ffbButtonRight)
        closeIcon = findViewById(R.id.ffbCloseIcon)
        title = findViewById(R.id.ffbTitle)
        message = findViewById(R.id.ffbMessage)
        startGuideline = findViewById(R.id.startGuidelineMarginM)
        endGuideline = findViewById(R.id.endGuidelineMarginM)

        // Default style attribute and resource are both 0, so the constructor's defStyleAttr is
        // ignored and only XML and theme values apply.
        context.theme.obtainStyledAttributes(
            attrs, R.styleable.FFbTwoButtonContainerV2, 0, 0
        ).apply {
            // A missing attribute yields an empty string, which overwrites any text set in the
            // layout.
            title.text = getString(R.styleable.FFbTwoButtonContainerV2_titleText) ?: ""

            // getDimension returns float pixels and toInt truncates it, so 31.5 becomes 31. The
            // margin is changed inside init, before the first layout pass.
            if (getBoolean(R.styleable.FFbTwoButtonContainerV2_hideTitle, false)) {
                title.gone()
                (message.layoutParams as LayoutParams).topMargin =
                    this@FFbTwoButtonContainer.resources.getDimension(R.dimen.spacing_C24).toInt()
            }

            message.text = getString(R.styleable.FFbTwoButtonContainerV2_messageText) ?: ""

            if (getBoolean(R.styleable.FFbTwoButtonContainerV2_hideCloseIcon, false)) {
                closeIcon.gone()
            }

            // The icon is replaced only when a drawable is supplied; otherwise the layout's icon
            // stays.
            getDrawable(R.styleable.FFbTwoButtonContainerV2_closeIconSrc)?.let { closeDrawable ->
                closeIcon.setImageDrawable(closeDrawable)
            }

            leftButton.text = getString(R.styleable.FFbTwoButtonContainerV2_leftButtonText) ?: ""
            rightButton.text = getString(R.styleable.FFbTwoButtonContainerV2_rightButtonText) ?: ""

            // Setting both guideline offsets to 0 lets views constrained to them span the full
            // width instead of sitting inside the margin.
            if (getBoolean(R.styleable.FFbTwoButtonContainerV2_fillParent, false)) {
                startGuideline.setGuidelineBegin(0)
                endGuideline.setGuidelineEnd(0)
            }
        }
    }

    /**
     * A new animator is built and started on each call, with the platform's short animation
     * duration.
     */
    fun runDismissAnimation() {
        BrandingAnimationUtils.fadeOutAndCollapse(this).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        }.start()
    }

    /**
     * setOnClickListener replaces any earlier listener on the icon; the same holds for both button
     * setters below.
     */
    fun setCloseOnClickListener(clickListener: View.OnClickListener) {
        closeIcon.setOnClickListener(clickListener)
    }

    fun setLeftButtonOnClickListener(clickListener: View.OnClickListener) {
        leftButton.setOnClickListener(clickListener)
    }

    fun setRightButtonOnClickListener(clickListener: View.OnClickListener) {
        rightButton.setOnClickListener(clickListener)
    }
}
