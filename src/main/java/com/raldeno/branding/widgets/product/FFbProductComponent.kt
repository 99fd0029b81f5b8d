/*
 * Provides an abstract product card on ConstraintLayout that binds its brand, description, price,
 * wishlist, image and label views by id and fills them through setters. Views are found only in
 * setupViews, so a subclass must inflate its layout and call setupViews or setupAndAlignViews
 * before any setter. Each text setter rebuilds the card's accessibility content description from
 * what its views currently show. Country, locale and currency are only stored, for subclasses and
 * callers to read.
 */
package com.raldeno.branding.widgets.product

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible
import java.util.Locale
import kotlin.jvm.JvmOverloads

abstract class FFbProductComponent @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  val gravity: Int = Gravity.CENTER_HORIZONTAL
) : ConstraintLayout(context, attrs) {

  /**
   * Bound in setupViews; reading any of these lateinit fields earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var brandView: TextView
  private lateinit var descriptionView: TextView
  lateinit var priceViewCompose: ComposeView
    private set
  private lateinit var wishlistButton: ImageView
  lateinit var productImageView: ImageView
    private set
  private lateinit var secondaryLabelView: TextView
  private lateinit var labelView: TextView
  /**
   * Nullable because findViewById finds nothing when the layout lacks this id;
   * updateContentDescription skips it when null.
   */
  private var overImageBannerView: TextView? = null

  /**
   * Reads the selected state set by setWishlistIconState, so setupViews must have run first.
   */
  val isWishlistIconSelected: Boolean
    get() = wishlistButton.isSelected

  /** Where and in which currency prices are shown, as last configured. */
  var countryCode: String? = null
    private set
  var currencyLocale: Locale? = null
    private set
  var currencyCode: String? = null
    private set

  open fun configureCountryAndCurrency(countryCode: String?, currencyLocale: Locale?, currencyCode: String?) {
    this.countryCode = countryCode
    this.currencyLocale = currencyLocale
    this.currencyCode = currencyCode
  }

  /**
   * Applies one gravity to the three text views; setupAndAlignViews passes the constructor
   * gravity, which defaults to CENTER_HORIZONTAL.
   */
  open fun setAlignment(alignment: Int) {
    descriptionView.gravity = alignment
    brandView.gravity = alignment
    labelView.gravity = alignment
  }

  /**
   * A null or empty name keeps the previous brand text, which still goes into the content
   * description.
   */
  fun setBrand(brandName: String?) {
    if (!brandName.isNullOrEmpty()) {
      brandView.text = brandName
    }
    updateContentDescription()
  }

  /**
   * INVISIBLE rather than GONE keeps the view's space in the layout, and its earlier text is still
   * read into the content description.
   */
  fun setDescription(description: String?) {
    if (description.isNullOrEmpty()) {
      descriptionView.visibility = INVISIBLE
    } else {
      descriptionView.text = description
      descriptionView.visibility = VISIBLE
    }
    updateContentDescription()
  }

  fun setImage(image: Drawable) {
    productImageView.setImageDrawable(image)
  }

  open fun setInstallmentsAndTaxInfo(installments: String) {}

  fun setOnAddToWishlistListener(listener: OnClickListener?) {
    wishlistButton.setOnClickListener(listener)
  }

  /**
   * Shows the label even for null text, which then adds an empty entry after a comma in the
   * content description.
   */
  open fun setProductLabel(labelText: String?) {
    labelView.text = labelText
    labelView.visibility = VISIBLE
    updateContentDescription()
  }

  fun setSecondaryProductLabel(labelText: String?) {
    if (labelText.isNullOrEmpty()) {
      secondaryLabelView.gone()
    } else {
      secondaryLabelView.text = labelText
      secondaryLabelView.visible()
      updateContentDescription()
    }
  }

  fun setWishlistIconState(selected: Boolean) {
    wishlistButton.isSelected = selected
    // The tag mirrors the selected state as a Boolean.
    wishlistButton.tag = selected
    wishlistButton.contentDescription = "icon"
  }

  fun setWishlistIconVisible(visible: Boolean) {
    wishlistButton.visibility = if (visible) VISIBLE else GONE
  }

  /**
   * Views must be bound before setAlignment touches them, hence this order.
   */
  fun setupAndAlignViews() {
    setupViews()
    setAlignment(gravity)
  }

  open fun setupViews() {
    brandView = findViewById(R.id.brandView)
    descriptionView = findViewById(R.id.descriptionView)
    priceViewCompose = findViewById(R.id.priceViewCompose)
    wishlistButton = findViewById(R.id.wishlistButton)
    productImageView = findViewById(R.id.productImageView)
    secondaryLabelView = findViewById(R.id.secondaryLabelView)
    labelView = findViewById(R.id.labelView)
    overImageBannerView = findViewById(R.id.overImageBannerView)
  }

  open fun showOverImageBanner(overImageBannerText: String?) {}

  /**
   * Joins brand and description with a comma and space, then appends each visible label and the
   * banner after a bare comma; brand Acme, description Shoe and a visible secondary label New give
   * "Acme, Shoe,New".
   */
  internal fun updateContentDescription() {
    var contentDescription = "${brandView.text}, ${descriptionView.text}"
    if (secondaryLabelView.visibility == VISIBLE) {
      contentDescription += ",${secondaryLabelView.text}"
    }
    if (labelView.visibility == VISIBLE) {
      contentDescription += ",${labelView.text}"
    }
    overImageBannerView?.run {
      if (visibility == VISIBLE) {
        contentDescription += ",$text"
      }
    }
    setContentDescription(contentDescription)
  }

  fun updateSecondLabelBackground(@ColorInt color: Int) {
    secondaryLabelView.setBackgroundColor(color)
  }
}
