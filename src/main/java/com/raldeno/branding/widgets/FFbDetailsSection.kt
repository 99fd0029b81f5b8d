/*
 * Inflates a details section made of a banner message and an edit field, and exposes setters that
 * write directly into the banner's internal views. Each constructor inflates the layout and then
 * binds the two lateinit views, so setters work only once construction has finished. Setters make
 * their target view visible as they fill it.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.widgets.edittext.FFbEditText

class FFbDetailsSection : RelativeLayout {

    constructor(context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.ffb_content_details_layout, this, true)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.ffb_content_details_layout, this, true)
        bindViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.ffb_content_details_layout, this, true)
        bindViews()
    }

    /**
     * Optional arguments left null skip their setter, so an earlier link or icon stays as it was.
     */
    @JvmOverloads
    fun setDetailsSection(
        title: String,
        info: String,
        url: String? = null,
        @DrawableRes drawableId: Int? = null
    ) {
        setDetails(title, info)
        url?.let { setUrl(it) }
        drawableId?.let { setIcon(it) }
    }

    private fun bindViews() {
        ffbBannerMessage = findViewById(R.id.ffbBannerMessage)
        ffbDetailsEditText = findViewById(R.id.ffbDetailsEditText)
    }

    fun getEditText(): EditText = ffbDetailsEditText

    /**
     * Replaces the banner's own link listener, so the banner's onClickLinkListener no longer fires
     * for this link.
     */
    fun setClickOnFullReturnsListener(listener: OnClickListener) {
        ffbBannerMessage.linkText.setOnClickListener(listener)
    }

    /**
     * Unlike the banner's setIntoText, this also forces the info view to be visible.
     */
    fun setContent(content: String) {
        ffbBannerMessage.infoText.run {
            text = content
            visibility = View.VISIBLE
        }
    }

    fun setDetails(title: String, info: String) {
        setTitle(title)
        setContent(info)
    }

    fun setHintEditText(hintText: String) {
        ffbDetailsEditText.run {
            visibility = View.VISIBLE
            hint = hintText
        }
    }

    fun setIcon(@DrawableRes drawableId: Int) {
        ffbBannerMessage.iconView.run {
            visibility = View.VISIBLE
            setImageDrawable(ContextCompat.getDrawable(this@FFbDetailsSection.context, drawableId))
        }
    }

    fun setTitleTextGravity(gravity: Int) {
        ffbBannerMessage.title.gravity = gravity
    }

    fun setContentTextGravity(gravity: Int) {
        ffbBannerMessage.infoText.gravity = gravity
    }

    fun setTitle(title: String) {
        ffbBannerMessage.title.text = title
        ffbBannerMessage.title.visibility = View.VISIBLE
    }

    /**
     * Underlines with a paint flag instead of the span the banner uses. The or keeps any flags
     * already set.
     */
    fun setUrl(urlTitle: String) {
        ffbBannerMessage.linkText.text = urlTitle
        ffbBannerMessage.linkText.paintFlags =
            ffbBannerMessage.linkText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        ffbBannerMessage.linkText.visibility = View.VISIBLE
    }

    /**
     * Assigned in bindViews; reading either one before that throws.
     */
    private lateinit var ffbBannerMessage: FFbBannerMessage
    private lateinit var ffbDetailsEditText: FFbEditText
}
