/*
 * Shows a checkout bottom sheet that lists checkout items next to their matched promotions, while
 * subclasses supply the titles, disclaimer, buttons and collapsed toolbar title through abstract
 * properties. The companion factory pairs each item with a promotion, creates the subclass by
 * reflection and sets the lateinit fields and callbacks. onCreateDialog reads those fields, so
 * they must be set before the dialog is created; reading an unset lateinit field throws.
 * onCreateDialog inflates the layout, binds the views, keeps the sheet expanded and fills the
 * views from the abstract properties. A flag set in onCloseClick decides in onDismiss whether the
 * dismiss callback runs.
 */
package com.raldeno.checkout.ui.sheets

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.utils.px
import com.raldeno.branding.widgets.bottomsheet.FFbBottomSheetLayout
import com.raldeno.checkout.R
import com.raldeno.checkout.domain.services.CheckoutServiceFactory
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.checkout.ui.summary.CheckoutItemsSheetAdapter
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Registers itself with the layout as its CloseListener, so the layout's close button reaches
 * onCloseClick.
 */
abstract class CheckoutItemsBottomSheet : BottomSheetDialogFragment(), FFbBottomSheetLayout.CloseListener {

    /**
     * When null, the disclaimer block is never made visible and keeps the visibility the layout
     * gives it.
     */
    abstract val disclaimer: DisclaimerInfo?
    abstract val primaryButtonInteraction: ButtonInteraction
    /**
     * When null, the secondary button stays hidden and the smaller bottom space is reserved.
     */
    abstract val secondaryButtonInteraction: ButtonInteraction?
    abstract val collapsedToolbarTitle: Int?
    @get:StringRes
    abstract val sheetSubtitleRes: Int
    @get:StringRes
    abstract val sheetTitleRes: Int

    /**
     * Set only by onCloseClick, so onDismiss can tell a close-button dismissal from any other.
     */
    private var wasClosedByUser = false

    /**
     * Goes straight into the recycler adapter in onCreateDialog.
     */
    lateinit var itemPromoPairs: List<CheckoutItemInfo>
    lateinit var imageLoader: ImageLoader
    /**
     * Runs on every dismissal except one started by the close button.
     */
    var onDismissFunc: (() -> Unit)? = null
    /**
     * Runs from onCloseClick, before the dialog is dismissed.
     */
    var onCloseFunc: (() -> Unit)? = null
    /**
     * String resource id; null hides the products header.
     */
    var productsHeaderTitle: Int? = null

    /**
     * Space kept free under the list when one button shows, used as the recycler's bottom padding.
     */
    val singleButtonPeekHeight = 70.px.toFloat()

    /**
     * The same space when both buttons show.
     */
    val dualButtonPeekHeight = 130.px.toFloat()

    // Root
    private lateinit var genericBottomSheet: FFbBottomSheetLayout

    // Bulletin banner
    private lateinit var title: TextView
    private lateinit var subtitle: TextView

    // Disclaimer
    private lateinit var disclaimerInclude: View
    private lateinit var disclaimerIcon: ImageView
    private lateinit var disclaimerTitle: TextView
    private lateinit var disclaimerDescription: TextView

    // CTAs
    private lateinit var primaryButton: DSButtonPrimary
    private lateinit var secondaryButton: DSButtonSecondary

    private lateinit var productsHeader: TextView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        val contentView = View.inflate(context, R.layout.checkout_items_bottom_sheet, null)

        genericBottomSheet = contentView.findViewById(R.id.genericBottomSheet)

        title = contentView.findViewById(R.id.title)
        subtitle = contentView.findViewById(R.id.subtitle)

        disclaimerInclude = contentView.findViewById(R.id.disclaimerInclude)
        disclaimerIcon = contentView.findViewById(R.id.disclaimerIcon)
        disclaimerTitle = contentView.findViewById(R.id.disclaimerTitle)
        disclaimerDescription = contentView.findViewById(R.id.disclaimerDescription)

        primaryButton = contentView.findViewById(R.id.primaryButton)
        secondaryButton = contentView.findViewById(R.id.secondaryButton)

        productsHeader = contentView.findViewById(R.id.productsHeader)

        genericBottomSheet.setActionListener(this)

        dialog.setContentView(contentView)

        contentView.findViewById<View>(R.id.primaryButton).setOnClickListener {
            primaryButtonInteraction.action.invoke()
        }

        // Get peek height but if second CTA isn't provided use the single button value
        val peekHeight = if (secondaryButtonInteraction == null) singleButtonPeekHeight else dualButtonPeekHeight

        // The peek height picked above becomes this list's bottom padding, so the last item can
        // scroll clear of the buttons.
        val itemsRecycler: RecyclerView = contentView.findViewById(R.id.itemsRecycler)

        // The factory result is cast with as?, so an object of another type becomes null before it
        // reaches checkInstance.
        val priceComponentService = CheckoutServiceFactory.factoryStrategy
            .getInstanceOf(PriceComponentService::class.java) as? PriceComponentService
        CheckoutServiceFactory.checkInstance(priceComponentService, PriceComponentService::class.java)

        itemsRecycler.adapter = CheckoutItemsSheetAdapter(itemPromoPairs, imageLoader, priceComponentService!!)

        // Bottom padding matches the height of the button area
        itemsRecycler.setPaddingRelative(itemsRecycler.paddingStart, itemsRecycler.paddingTop, itemsRecycler.paddingEnd, peekHeight.toInt())

        // The parent exists only after setContentView above; BottomSheetBehavior.from throws
        // IllegalArgumentException unless the view's layout params carry a BottomSheetBehavior.
        val bottomSheet: View = contentView.parent as View
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)

        // Open fully expanded and never stop in the collapsed state
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        // With zero peek height and skipCollapsed, dragging down goes from expanded straight to
        // hidden, which dismisses the sheet.
        bottomSheetBehavior.peekHeight = 0
        bottomSheetBehavior.skipCollapsed = true

        title.setText(sheetTitleRes)
        subtitle.setText(sheetSubtitleRes)

        // The icon, title and description all come from the subclass's DisclaimerInfo.
        disclaimer?.let {
            disclaimerInclude.visibility = View.VISIBLE
            disclaimerIcon.setImageResource(it.iconRes)
            disclaimerTitle.setText(it.titleRes)
            disclaimerDescription.setText(it.descriptionRes)
        }

        primaryButton.setText(primaryButtonInteraction.contentRes)
        primaryButton.setOnClickListener {
            primaryButtonInteraction.action.invoke()
        }

        // The listener captures this ButtonInteraction and invokes its action at click time.
        secondaryButtonInteraction?.let {
            secondaryButton.visibility = View.VISIBLE
            secondaryButton.setText(it.contentRes)
            secondaryButton.setOnClickListener { _ -> it.action.invoke() }
        }

        // The title's height is only known after layout, so the dynamic header is set in the first
        // pre-draw pass.
        title.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // When collapsedToolbarTitle is null, no dynamic header is set.
                collapsedToolbarTitle?.let {
                    context?.resources?.getString(it)?.let { title ->
                        genericBottomSheet.setDynamicHeader(title, this@CheckoutItemsBottomSheet.title.height.toFloat())
                    }
                }

                // Removing the listener makes the header setup run once; returning true lets that
                // frame draw.
                this@CheckoutItemsBottomSheet.title.viewTreeObserver.removeOnPreDrawListener(this)
                return true
            }
        })

        // Products header is only shown when a title was given
        productsHeader.isVisible = productsHeaderTitle != null
        // Falls back to an empty string when the fragment has no context.
        productsHeaderTitle?.let { productsHeader.text = context?.getString(it).orEmpty() }

        return dialog
    }

    /**
     * Runs for any dismissal, including swipe-down and dismiss() from onCloseClick.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // When the sheet was closed through the close button, onDismissFunc is not called here
        if (!wasClosedByUser) onDismissFunc?.invoke()
    }

    /**
     * The flag is set before dismiss(), so the onDismiss that follows skips onDismissFunc.
     */
    override fun onCloseClick() {
        wasClosedByUser = true
        onCloseFunc?.invoke()
        dismiss()
    }

    /** Opens the address held in the given string resource in the browser. */
    fun launchUrl(@StringRes urlRes: Int) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(urlRes))))
    }

    data class DisclaimerInfo(@DrawableRes val iconRes: Int, @StringRes val titleRes: Int, @StringRes val descriptionRes: Int)

    /**
     * action is a var so createSheet can replace it on the subclass's instance.
     */
    data class ButtonInteraction(@StringRes val contentRes: Int, var action: () -> Unit)

    /**
     * promo is null when no promotion id matches the item.
     */
    data class CheckoutItemInfo(val item: CheckoutItemDTO, val promo: PromotionEvaluationItemDTO?)

    companion object {
        @JvmField
        val TAG: String = CheckoutItemsBottomSheet::class.java.simpleName

        @Suppress("LongParameterList")
        @JvmStatic
        fun <T : CheckoutItemsBottomSheet> createSheet(
            type: Class<T>,
            items: List<CheckoutItemDTO>,
            promotions: List<PromotionEvaluationItemDTO>,
            imageLoader: ImageLoader,
            onDismissFunc: (() -> Unit)? = null,
            productsHeaderTitle: Int? = null,
            onCloseFunc: (() -> Unit)? = null,
            onPrimaryButtonFunc: (() -> Unit)? = null
        ): T {
            // Example: an item whose promotionDetail has promotionEvaluationItemId "p1", with
            // promotions "p1" and "p2", pairs with "p1"; firstOrNull takes the earliest match when
            // ids repeat.
            val itemPromoPairs = items.map { checkoutItem ->
                CheckoutItemInfo(checkoutItem, promotions.firstOrNull { it.id == checkoutItem.promotionDetail?.promotionEvaluationItemId })
            }

            // newInstance calls the subclass's no-argument constructor by reflection; it throws if
            // that constructor is missing or not accessible.
            return type.newInstance().apply {
                this.imageLoader = imageLoader
                this.itemPromoPairs = itemPromoPairs
                this.onDismissFunc = onDismissFunc
                this.productsHeaderTitle = productsHeaderTitle
                this.onCloseFunc = onCloseFunc
                // Both click listeners read primaryButtonInteraction.action only when clicked, so
                // this replacement is the action that runs.
                if (onPrimaryButtonFunc != null) this.primaryButtonInteraction.action = onPrimaryButtonFunc
            }
        }
    }
}
