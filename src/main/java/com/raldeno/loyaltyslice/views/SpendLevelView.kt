/*
 * Creates its five child views once in init and fills them from the model and actions on each
 * bind. bind also starts the tip loop by asking actions for the next tip. startModelAnimation
 * cross-fades in the tip it is given and, when more follow, requests the next one three seconds
 * later as long as model.stopScrolling is false. The last bound model and actions are kept in
 * fields so that the delayed request reads the current ones.
 */
package com.raldeno.loyaltyslice.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.loyaltyslice.models.AccessTierActions
import com.raldeno.loyaltyslice.models.SpendLevelUIModel
import com.raldeno.pandakit.content.models.AccessVideoModel
import com.raldeno.pandakit.content.models.isAvailable

/**
 * The tier card of the loyalty center: the tier logo, the spend of the period against the next
 * tier, its expiry and the scrolling tips under the bar.
 */
class SpendLevelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val tierImage = ImageView(context)
    private val progress = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
    private val tipText = TextView(context)
    private val expiryText = TextView(context)
    private val videoText = TextView(context)
    /**
     * The stopScrolling flag on this model is what ends the tip loop.
     */
    private var model: SpendLevelUIModel? = null
    /**
     * Kept for the delayed tip request, which runs after bind has returned.
     */
    private var actions: AccessTierActions? = null

    init {
        orientation = VERTICAL
        val padding = 16.dp2px.toInt()
        setPadding(padding, padding, padding, padding)
        // This order is the on-screen order from top to bottom.
        listOf(tierImage, progress, tipText, expiryText, videoText).forEach { addView(it) }
    }

    fun bind(model: SpendLevelUIModel, accessVideo: AccessVideoModel?, actions: AccessTierActions) {
        this.model = model
        this.actions = actions
        // Without tierInfo, the previous logo stays and no color is reported.
        model.tierInfo?.let {
            tierImage.setImageResource(it.imageRes)
            actions.onTierColorChanged(colorInt(it.colorRes))
        }
        val level = model.spendLevel
        // Setting max before progress means the value is measured against 100.
        progress.max = PROGRESS_MAX
        // The ratio of current to total spend is scaled to 0..100 and clamped, so spend above the
        // total shows a full bar. A zero or negative total skips the division and shows an empty
        // bar.
        progress.progress = if (level.getTotalValue() > 0) {
            (level.currentValue / level.getTotalValue() * PROGRESS_MAX).toInt().coerceIn(0, PROGRESS_MAX)
        } else {
            0
        }
        expiryText.text = model.expiryDate
        // isVisible false means GONE, so a missing date takes no space.
        expiryText.isVisible = model.expiryDate != null
        progress.setOnClickListener { actions.onGrowthDetailClick() }
        videoText.text = accessVideo?.title
        // isAvailable is an extension on the nullable model, so a null video hides the row.
        videoText.isVisible = accessVideo.isAvailable
        videoText.setOnClickListener { actions.onAccessVideoClick() }
        // Reset before requesting a tip, so that a rebind restarts a loop that was stopped.
        model.stopScrolling = false
        // The first tip request; later ones come from the delay in startModelAnimation.
        actions.getNextScrollingTips()
    }

    /** Shows [nextTier] as the tip; with more tips ([hasNewRow]) the next one follows after a pause. */
    fun startModelAnimation(nextTier: String, hasNewRow: Boolean) {
        // The text fades out, is swapped when the fade ends, then fades back in; each half takes
        // 300 ms, so one change takes 600 ms.
        tipText.animate().alpha(0f).setDuration(ANIMATION_MS).withEndAction {
            tipText.text = nextTier
            tipText.animate().alpha(1f).setDuration(ANIMATION_MS).start()
        }.start()
        if (hasNewRow) {
            // The delay runs from this call, not from the end of the fade. stopScrolling is
            // checked when it fires, so setting it in the meantime cancels the next request.
            postDelayed({
                if (model?.stopScrolling == false) actions?.getNextScrollingTips()
            }, TIP_DURATION_MS)
        }
    }

    companion object {
        private const val PROGRESS_MAX = 100
        private const val ANIMATION_MS = 300L
        private const val TIP_DURATION_MS = 3000L
    }
}
