/*
 * Renders one banner card with an optional icon header, title, body and footer taken from a
 * SingleCardModel. load sets each part and shows it when its value is non-null, or hides it
 * otherwise. As a result, a reused card never shows a part left over from an earlier model. The
 * footer becomes a clickable underlined link only when the model both flags a link and supplies a
 * listener.
 */
package com.raldeno.branding.widgets.bannerMessageCard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import com.raldeno.branding.extensions.underline
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class FFbSingleBannerMessageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val header: ConstraintLayout
    private val icon: ImageView
    private val titleView: TextView
    private val bodyView: TextView
    private val footerView: TextView

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.ffb_banner_message_card, this, true)
        header = findViewById(R.id.ffb_banner_message_header)
        icon = findViewById(R.id.ffb_banner_message_icon)
        titleView = findViewById(R.id.ffb_banner_message_title)
        bodyView = findViewById(R.id.ffb_banner_message_body)
        footerView = findViewById(R.id.ffb_banner_message_footer)
    }

    fun load(cardModel: SingleCardModel) {
        // The header value is a drawable for the icon, but the whole header container is toggled.
        cardModel.header?.let {
            icon.setImageDrawable(it)
            header.visible()
        } ?: kotlin.run {
            header.gone()
        }

        cardModel.title?.let {
            titleView.text = it
            titleView.visible()
        } ?: kotlin.run {
            titleView.gone()
        }

        cardModel.body?.let {
            bodyView.text = it
            bodyView.visible()
        } ?: kotlin.run {
            bodyView.gone()
        }

        // Three cases: a link flag with a listener gives underlined clickable text that calls the
        // listener. A link flag without a listener gives plain non-clickable text, and so does no
        // link flag.
        cardModel.footer?.let {
            if (cardModel.hasFooterLink) {
                cardModel.footerLinkEventListener?.let { listener ->
                    footerView.apply {
                        isClickable = true
                        isFocusable = true
                        text = it.underline()
                        setOnClickListener { listener() }
                    }
                } ?: footerView.apply {
                    isClickable = false
                    isFocusable = false
                    text = it
                }
            } else {
                footerView.apply {
                    isClickable = false
                    isFocusable = false
                    text = it
                }
            }
            // Shown after any of the three footer cases once footer text exists.
            footerView.visible()
        } ?: kotlin.run {
            footerView.gone()
        }
    }
}
