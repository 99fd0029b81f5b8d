/*
 * Fills a product line-item card from strings and Compose state on top of DSBaseFullItemView. The
 * init block inflates one layout and caches every child view. The overridden setters then write
 * into those views. Most nullable setters ignore null and keep the view's earlier text and
 * visibility. Price, credit reward and label views are only made visible by their setters and are
 * never hidden here. The only exceptions are hideLabel and the legacy price path, which hides
 * priceView.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.R
import com.raldeno.branding.ds.compose.credits.DSRewardCreditState
import com.raldeno.branding.ds.compose.credits.DSRewardCreditViewCompose
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.ds.widgets.DSPriceView
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import com.raldeno.branding.widgets.product.DSBaseFullItemView

class DSFullItemCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DSBaseFullItemView(context, attrs, defStyleAttr) {

    private var designerNameText: TextView
    private var productImageView: ImageView
    private var itemIdText: TextView
    private var quantityText: TextView
    private var sizeText: TextView
    private var priceText: TextView
    private var promotionText: TextView
    private var labelText: TextView
    private var nonReturnableTag: TextView
    private var priceLayout: LinearLayout
    /**
     * Price can be shown three ways: the legacy text row (priceLayout/priceText), this view, or
     * Compose content in priceComposeView.
     */
    private var priceView: DSPriceView
    private var priceComposeView: ComposeView
    private val creditRewardView: ComposeView

    init {
        // attachToRoot is true, so the layout's views become children of this card before the
        // findViewById calls below.
        LayoutInflater.from(context).inflate(R.layout.ds_full_item_view, this, true)
        designerNameText = findViewById(R.id.fullItemDesignerNameText)
        productImageView = findViewById(R.id.fullItemProductImageView)
        itemIdText = findViewById(R.id.fullItemIdText)
        quantityText = findViewById(R.id.fullItemQuantityText)
        sizeText = findViewById(R.id.fullItemSizeText)
        priceText = findViewById(R.id.fullItemPriceText)
        promotionText = findViewById(R.id.fullItemPromotionText)
        labelText = findViewById(R.id.labelTextView)
        nonReturnableTag = findViewById(R.id.nonReturnableTag)
        priceLayout = findViewById(R.id.textViewsPriceLayout)
        priceView = findViewById(R.id.priceView)
        priceComposeView = findViewById(R.id.priceViewCompose)
        creditRewardView = findViewById(R.id.credit_reward_info)

    }

    /**
     * Exposes the cached product image to the base class.
     */
    override val imageView: ImageView get() = productImageView

    override fun hideLabel() {
        labelText.gone()
    }

    /**
     * Each call replaces the Compose content with a full-state reward message and makes the reward
     * view visible.
     */
    fun setCreditReward(creditReward: String) {
        val state = DSRewardCreditState.RewardCreditFullState(
            message = creditReward
        )
        creditRewardView.visible()
        creditRewardView.setContent {
            DSRewardCreditViewCompose(state = state)
        }
    }

    override fun setDesigner(designer: String?) {
        designer?.let { designerNameText.text = designer }
    }

    override fun setItemName(itemName: String?) {
        itemName?.let { itemIdText.text = itemName }
    }

    override fun setItemSize(size: String?) {
        size?.let { sizeText.text = size }
    }

    override fun setLabel(promotionText: String?) {
        promotionText?.let {
            labelText.text = promotionText
            labelText.visible()
        }
    }

    /**
     * Shows the tag and makes it open the base class's non-returnable dialog when tapped.
     */
    override fun setNonReturnableTag(tag: String) {
        nonReturnableTag.run {
            text = tag
            visible()
            setOnClickListener { showNonReturnableDialog() }
        }
    }

    /**
     * Shows Compose price content but leaves the legacy priceLayout and priceView untouched, so
     * callers pick one path per card.
     */
    override fun setPriceCompose(modifier: Modifier, dsPriceViewState: DSPriceViewState) {
        priceComposeView.visible()
        priceComposeView.setContent {
            DSPriceView(dsPriceViewState, modifier)
        }
    }

    /**
     * Shows the text price row and hides priceView. It does not change priceComposeView.
     */
    fun setPriceLegacy(price: String) {
        priceText.text = price
        priceView.gone()
        priceLayout.visible()
    }

    override fun setPromotionLegacy(promotionText: String?) {
        promotionText?.let {
            // The parameter shadows the field of the same name, so this. is needed to reach the
            // TextView.
            this.promotionText.text = promotionText
            this.promotionText.visible()
        }
    }

    override fun setQuantity(quantity: String?) {
        quantity?.let { quantityText.text = quantity }
    }

    override fun showItemSize(display: Boolean) {
        // Unlike the setters, this can both show and hide the size text.
        sizeText.visibility = if (display) View.VISIBLE else View.GONE
    }
}
