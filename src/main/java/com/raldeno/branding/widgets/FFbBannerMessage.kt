/*
 * Inflates a banner layout with an icon, title, info text and an underlined link, fills these from
 * XML attributes, and lets code change them later. Children given to the banner in XML are moved
 * into an inner container rather than placed beside the inflated content. Clicks on the link are
 * forwarded to onClickLinkListener, which is read at click time, so the listener may be assigned
 * after construction.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.VisibleForTesting
import com.raldeno.branding.R
import com.raldeno.branding.utils.visible

class FFbBannerMessage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Read on every link click, so setting it later still takes effect. Null makes clicks do
     * nothing.
     */
    var onClickLinkListener: (() -> Unit)? = null

    // addView is already called while inflating, before this property is assigned
    private val contentView: View = LayoutInflater
        .from(context)
        .inflate(R.layout.ffb_banner_message, this, true)

    @VisibleForTesting
    internal var iconView: ImageView = findViewById(R.id.ffbBannerMessageIcon)

    @VisibleForTesting
    internal var title: TextView = findViewById(R.id.ffbBannerMessageTitle)

    @VisibleForTesting
    internal var infoText: TextView = findViewById(R.id.ffbBannerMessageInfo)

    @VisibleForTesting
    internal var linkText: TextView = findViewById(R.id.ffbBannerMessageUrl)

    /**
     * Each attribute that is present makes its view visible, except infoText, which only receives
     * its text.
     */
    init {
        with(context.obtainStyledAttributes(attrs, R.styleable.FFbBannerMessage)) {

            getDrawable(R.styleable.FFbBannerMessage_iconSrc)?.apply {
                iconView.setImageDrawable(this)
                iconView.visible()
            }

            val titleText = getString(R.styleable.FFbBannerMessage_title)
            // A blank title, for example only spaces, leaves the title view unchanged.
            if (!titleText.isNullOrBlank()) {
                title.visibility = View.VISIBLE
                title.text = titleText
            }

            getString(R.styleable.FFbBannerMessage_infoText)?.let {
                infoText.text = it
            }

            getString(R.styleable.FFbBannerMessage_linkDescription)?.let {
                linkText.text = setLinkSpannable(it)
                linkText.visible()
                linkText.setOnClickListener { onClickLinkListener?.invoke() }
            }

            // Returns the typed array to the system, so its values must not be read after this.
            recycle()
        }
    }

    /**
     * The inflated root, recognised by its id, is attached directly. Any other child goes into the
     * inner container, and the container is then made visible.
     */
    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        if (child?.id != R.id.ffbBannerMessageRoot) {
            contentView?.let {
                it.findViewById<LinearLayout>(R.id.ffbBannerMessageContainer)?.let { tag ->
                    tag.addView(child, index, params)
                    tag.visibility = View.VISIBLE
                }
            }
        } else {
            super.addView(child, index, params)
        }
    }

    /**
     * Underlines the whole string, for example the span 0..4 for "More".
     */
    private fun setLinkSpannable(value: String): SpannableString =
        SpannableString(value).apply {
            setSpan(UnderlineSpan(), 0, value.length, 0)
        }

    fun setTitle(title: String) {
        this.title.run {
            visibility = View.VISIBLE
            text = title
        }
    }

    fun setIntoText(infoText: String) {
        this.infoText.text = infoText
    }

    fun setLinkText(linkText: String) {
        this.linkText.run {
            this.text = setLinkSpannable(linkText)
            visible()
            setOnClickListener { onClickLinkListener?.invoke() }
        }
    }

    fun seIcon(imageResource: Int) {
        this.iconView.setImageResource(imageResource)
    }

    fun seIcon(drawable: Drawable) {
        this.iconView.setImageDrawable(drawable)
    }
}
