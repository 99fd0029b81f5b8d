/*
 * A review card that fills an inflated layout with a rating, author, title, body, source, date and
 * optional age and skin details. The "read more" label comes from an XML attribute or from the
 * secondary constructor. setFullReview shows the whole review and hides empty fields.
 * setSimplifiedReview makes a compact, clickable variant whose body is cut by setReadMore.
 */
package com.raldeno.branding.ds.reviews

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import com.raldeno.branding.R
import com.raldeno.branding.extensions.getDrawableNullable
import com.raldeno.branding.utils.setReadMore

class DSReviewsCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val inlineRating: DSInlineRating
    private val authorText: TextView
    private val titleText: TextView
    private val bodyText: TextView
    private val sourceText: TextView
    private val dateText: TextView
    private val ageText: TextView

    private val skinToneText: TextView
    private val skinTypeText: TextView
    private val skinConcernText: TextView

    private var readMoreText: String? = null

    /**
     * init runs before this body, so the string resource replaces whatever init read from the
     * attributes.
     */
    constructor(context: Context, @StringRes readModeRes: Int) : this(context) {
        this.readMoreText = context.getString(readModeRes)
    }

    init {
        inflate(context, R.layout.ds_reviews_card, this)
        inlineRating = findViewById(R.id.inline_rating)
        authorText = findViewById(R.id.reviewAuthor)
        titleText = findViewById(R.id.reviewTitle)
        bodyText = findViewById(R.id.reviewText)
        sourceText = findViewById(R.id.reviewSource)
        dateText = findViewById(R.id.reviewDate)
        ageText = findViewById(R.id.reviewAge)
        skinToneText = findViewById(R.id.reviewSkinTone)
        skinTypeText = findViewById(R.id.reviewSkinType)
        skinConcernText = findViewById(R.id.reviewSkinConcern)

        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ReviewsCard, 0, 0)

        // The finally block recycles the TypedArray even if the read throws.
        try {
            readMoreText = a.getString(R.styleable.ReviewsCard_readMoreText)
        } finally {
            a.recycle()
        }
    }

    /**
     * When the text is null or empty and hideWhenEmpty is false, the view keeps its old text and
     * visibility.
     */
    private fun setTextOrHide(
        view: TextView,
        text: String?,
        hideWhenEmpty: Boolean
    ) {
        if (text.isNullOrEmpty()) {
            if (hideWhenEmpty) view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            view.text = text
        }
    }

    fun setFullReview(
        reviewId: Int,
        rating: Float,
        author: String,
        age: String?,
        skinType: String?,
        skinTone: String?,
        skinConcern: String?,
        title: String,
        text: String,
        source: String?,
        date: String?
    ) {
        inlineRating.setSingleRating(rating)
        setTextOrHide(authorText, author, true)
        titleText.text = title
        setTextOrHide(dateText, date, true)
        setTextOrHide(sourceText, source, true)
        bodyText.text = text

        // A null value leaves its view untouched, while an empty string hides it.
        if (age != null) setTextOrHide(ageText, age, true)
        if (skinType != null) setTextOrHide(skinTypeText, skinType, true)
        if (skinTone != null) setTextOrHide(skinToneText, skinTone, true)
        if (skinConcern != null) setTextOrHide(skinConcernText, skinConcern, true)
    }

    fun setSimplifiedReview(
        reviewId: Int,
        rating: Float,
        author: String,
        title: String,
        text: String,
        source: String?,
        date: String?
    ) {
        // None of these settings is undone by setFullReview, so a card that was simplified keeps a
        // one-line title afterwards.
        isClickable = true
        titleText.ellipsize = TextUtils.TruncateAt.END
        titleText.maxLines = 1
        inlineRating.setSingleRating(rating)

        // Passing false keeps these views in their earlier state when the value is missing.
        setTextOrHide(authorText, author, false)
        titleText.text = title
        setTextOrHide(dateText, date, false)
        setTextOrHide(sourceText, source, false)
        background = context.getDrawableNullable(R.color.brand5)

        // readMoreText is null when neither the XML attribute nor the secondary constructor
        // supplied it.
        bodyText.setReadMore(
            text,
            readMoreText,
            6
        )
    }
}
