/*
 * Renders a gift card in one of two layouts, large or small, chosen by the UI model passed to
 * configure. configure first swaps the inflated layout when the size flag changes, then writes
 * text, visibility and the icon onto whichever views that layout holds. Child views live in
 * nullable fields, so writes aimed at views the small layout lacks do nothing. introduceEntryView
 * and codeLayout are reassigned on every layout swap, so callers should read them after configure.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.raldeno.appkit.ui.utils.load
import com.raldeno.campaign.databinding.ViewNewUserZoneGiftCardBinding
import com.raldeno.campaign.databinding.ViewNewUserZoneGiftCardSmallBinding
import com.raldeno.campaign.newuserzone.models.NewUserZoneGiftCardUIModel

class NewUserZoneGiftCard(
    context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    private var cta: TextView? = null
    private var cpyIcon: View? = null
    private var bagTextView: TextView? = null
    private var bagIconImageView: ImageView? = null

    private var root: ViewGroup? = null
    private var isSmallSize = false
    /**
     * Starts false so the first configure always inflates, and is reset whenever the size flag
     * flips.
     */
    private var hasConfiguredLayout: Boolean = false

    var introduceEntryView: View? = null

    var codeLayout: View? = null

    fun configure(giftCardUIModel: NewUserZoneGiftCardUIModel) {
        // On a first call with a large model the flags already match, and inflation still happens
        // because hasConfiguredLayout starts false.
        if (isSmallSize != giftCardUIModel.isSmallSize) {
            isSmallSize = giftCardUIModel.isSmallSize
            hasConfiguredLayout = false
        }
        configureLayoutForCurrentSizeIfNeeded()
        cta?.text = giftCardUIModel.ctaLabel
        cpyIcon?.isVisible = giftCardUIModel.shouldShowCopyIcon
        bagTextView?.text = giftCardUIModel.bagDescription
        bagTextView?.isGone = giftCardUIModel.isGoneForBagDescription
        bagIconImageView?.load(giftCardUIModel.iconUri)
        bagIconImageView?.isGone = giftCardUIModel.isGoneForBagIcon
    }

    private fun configureLayoutForCurrentSizeIfNeeded() {
        if (hasConfiguredLayout) return
        // Without this removal, the old layout and the new one would stack inside this
        // FrameLayout.
        root?.let { removeView(it) }

        val layoutInflater = LayoutInflater.from(context)
        if (isSmallSize) {
            with(ViewNewUserZoneGiftCardSmallBinding.inflate(layoutInflater, this, true)) {
                this@NewUserZoneGiftCard.cta = this.cta
                this@NewUserZoneGiftCard.cpyIcon = this.cpyIcon
                this@NewUserZoneGiftCard.introduceEntryView = this.introduceEntryView
                this@NewUserZoneGiftCard.codeLayout = this.codeLayout
                // The small layout has no bag views, so these are cleared to keep configure from
                // writing to views of the removed large layout.
                this@NewUserZoneGiftCard.bagTextView = null
                this@NewUserZoneGiftCard.bagIconImageView = null
                this@NewUserZoneGiftCard.root = this.root
            }
        } else {
            with(ViewNewUserZoneGiftCardBinding.inflate(layoutInflater, this, true)) {
                this@NewUserZoneGiftCard.cta = this.cta
                this@NewUserZoneGiftCard.cpyIcon = this.cpyIcon
                this@NewUserZoneGiftCard.introduceEntryView = this.introduceEntryView
                this@NewUserZoneGiftCard.codeLayout = this.codeLayout
                this@NewUserZoneGiftCard.bagTextView = this.bagTextView
                this@NewUserZoneGiftCard.bagIconImageView = this.bagIconImageView
                this@NewUserZoneGiftCard.root = this.root
            }
        }
        hasConfiguredLayout = true
    }
}
