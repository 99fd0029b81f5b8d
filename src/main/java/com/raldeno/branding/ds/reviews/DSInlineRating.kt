/*
 * A horizontal layout that shows a star rating bar, its numeric value and a review count, with a
 * loading view hidden once data arrives. Construction inflates the layout and reads an optional
 * "no reviews" message from XML. That message is the fallback when setRatings is called with no
 * reviews and no message of its own.
 */
package com.raldeno.branding.ds.reviews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRatingBar
import com.raldeno.branding.R
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class DSInlineRating @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    private val ratingRoot: View
    private val ratingBar: AppCompatRatingBar
    private val ratingValueText: TextView
    private val totalReviewsText: TextView
    private val loadingView: View

    /**
     * Set from the noReviewsMessage attribute in init; callers may replace it before calling
     * setRatings.
     */
    var noRatingsMessageFromXML: String? = null

    /**
     * Removes whatever background the root view has, including any touch feedback it draws.
     */
    fun disableRipple() {
        ratingRoot.background = null
    }

    init {
        inflate(context, R.layout.ffb_rating_bar, this)
        ratingRoot = findViewById(R.id.rating_root)
        ratingBar = findViewById(R.id.ratingBar)
        ratingValueText = findViewById(R.id.txtRating)
        totalReviewsText = findViewById(R.id.txtRatingTotal)
        loadingView = findViewById(R.id.loading_view)

        // The TypedArray is recycled right after the single read.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.DSInlineRating, 0, 0)
        noRatingsMessageFromXML = a.getString(R.styleable.DSInlineRating_noReviewsMessage)
        a.recycle()
    }

    companion object {
        /**
         * The format gets the count as an integer, for example 42 gives "(42)".
         */
        const val DEFAULT_TOTAL_REVIEWS_FORMAT = "(%d)"
    }

    fun setRatings(
        rating: Float,
        totalReviews: Int,
        totalReviewsFormat: String = DEFAULT_TOTAL_REVIEWS_FORMAT,
        noRatingMessage: String? = null
    ) {
        loadingView.gone()
        // A zero or negative count is treated as having no ratings.
        if (totalReviews > 0) {
            ratingBar.rating = rating
            ratingBar.progressDrawable.setTint(context.getColor(R.color.text1))
            // One decimal in the default locale, for example 3.67f gives "3.7", or "3,7" where a
            // comma is the decimal separator.
            ratingValueText.text = String.format("%.1f", rating)
            totalReviewsText.text = String.format(totalReviewsFormat, totalReviews)

            ratingValueText.visible()
        } else {
            ratingBar.rating = 0f
            ratingBar.progressDrawable.setTint(context.getColor(R.color.text2))
            // A message passed by the caller wins over the XML one.
            totalReviewsText.text = noRatingMessage ?: noRatingsMessageFromXML
            ratingValueText.gone()
        }
    }

    /**
     * Only sets the bar: tint and texts keep whatever an earlier setRatings left there.
     */
    fun setSingleRating(rating: Float) {
        loadingView.gone()
        ratingBar.rating = rating
    }
}
