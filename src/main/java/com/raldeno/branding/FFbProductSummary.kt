/*
 * A custom LinearLayout that inflates a product summary layout into itself and keeps references to
 * its label, designer name, price host and description views. Callers fill each part through its
 * own setter after construction. The label and description setters also call the visible helper,
 * but setDesigner only sets text. The price is drawn by a Compose DSPriceView wrapped in FFbTheme
 * inside a ComposeView.
 */
package com.raldeno.branding

import android.content.Context
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.raldeno.branding.ds.compose.priceview.DSPriceView
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.branding.utils.visible

@StabilityInferred(parameters = 0)
class FFbProductSummary @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet) {

    private val labelView: TextView
    val designerNameView: TextView
    private val priceComposeView: ComposeView
    private val descriptionView: TextView

    init {
        // Passing this with attachToRoot true makes the inflated views direct descendants of this
        // layout, so the findViewById calls below can resolve them.
        LayoutInflater.from(context).inflate(R.layout.ffb_product_summary, this, true)
        labelView = findViewById(R.id.productLabel)
        designerNameView = findViewById(R.id.productDesignerName)
        priceComposeView = findViewById(R.id.priceViewCompose)
        descriptionView = findViewById(R.id.productFriendlyDescription)
    }

    fun setProductLabel(title: String) {
        labelView.text = title
        labelView.visible()
    }

    fun setDesigner(designer: String) {
        designerNameView.text = designer
    }

    fun setPriceCompose(modifier: Modifier = Modifier, dsPriceViewState: DSPriceViewState) {
        // Each call replaces the whole composition and captures this state and modifier, so
        // showing a new price needs another call.
        priceComposeView.setContent {
            FFbTheme {
                DSPriceView(
                    state = dsPriceViewState,
                    modifier = modifier,
                )
            }
        }
    }

    fun setProductDescription(description: String) {
        descriptionView.text = description
        descriptionView.visible()
    }

    fun setClickableProductLabel(label: CharSequence) {
        labelView.text = label
        // LinkMovementMethod lets clickable spans in the label react to taps, which
        // setProductLabel does not enable.
        labelView.movementMethod = LinkMovementMethod.getInstance()
        labelView.visible()
    }
}
