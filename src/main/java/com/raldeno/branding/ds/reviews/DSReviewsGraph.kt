package com.raldeno.branding.ds.reviews

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R
import com.raldeno.branding.utils.visible

/**
 *
 * A view that graphically shows the rating details: inline rating, average score of ratings and votes for every rating
 * `(Rating = 5,4,3,2,1)`.
 * */
class DSReviewsGraph @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val fiveStarsBar: ProgressBar
    private val fourStarsBar: ProgressBar
    private val threeStarsBar: ProgressBar
    private val twoStarsBar: ProgressBar
    private val oneStarBar: ProgressBar
    private val inlineRating: DSInlineRating
    private var totalReviewsFormat: String = "(%d)"

    init {
        // Inflating attaches the layout to this view, so the child lookups below must come after
        // it.
        inflate(context, R.layout.ffb_reviews_graph, this)
        fiveStarsBar = findViewById(R.id.progressBarFiveStars)
        fourStarsBar = findViewById(R.id.progressBarFourStars)
        threeStarsBar = findViewById(R.id.progressBarThreeStars)
        twoStarsBar = findViewById(R.id.progressBarTwoStars)
        oneStarBar = findViewById(R.id.progressBarOneStar)
        inlineRating = findViewById(R.id.ratingLayout)

        //we disable ripple over the embedded inline rating view
        inlineRating.disableRipple()
    }

    private fun animateBar(bar: ProgressBar, value: Int, total: Int) {
        // Progress is value/total scaled by 1000, so the bars need a max of 1000 to fill at value
        // == total; e.g. 30 of 120 votes gives 250. With value and total both 0 the division is
        // NaN, which toInt() turns into 0.
        ObjectAnimator.ofInt(bar, "progress", 0, (value.toDouble() / total * 1000).toInt()).apply {
            // Every call restarts the bar from 0, so submitting data again replays the 800 ms
            // animation.
            duration = 800
            interpolator = DecelerateInterpolator(0.9F)
            start()
        }
    }

    /**
     * @param title           Translation of text for title
     * @param findOutHow      Translation of text for find out how button
     * @param fiveStarsCaption
     * @param fourStarsCaption
     * @param threeStarsCaption
     * @param twoStarsCaption
     * @param oneStarCaption
     */
    fun fillTranslations(
        title: String?,
        findOutHow: String,
        fiveStarsCaption: String,
        fourStarsCaption: String,
        threeStarsCaption: String,
        twoStarsCaption: String,
        oneStarCaption: String
    ) {
        // A null title leaves the title view's text and visibility as they were.
        findViewById<TextView>(R.id.title).apply {
            title?.let {
                text = it
                visible()
            }
        }

        findViewById<TextView>(R.id.find_out_how_text_view).apply {
            // OR-ing keeps any paint flags already set and only adds the underline.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            text = findOutHow
        }

        findViewById<TextView>(R.id.fiveStarCaptionTextView).apply {
            text = fiveStarsCaption
        }

        findViewById<TextView>(R.id.fourStarCaptionTextView).apply {
            text = fourStarsCaption
        }

        findViewById<TextView>(R.id.threeStarCaptionTextView).apply {
            text = threeStarsCaption
        }

        findViewById<TextView>(R.id.twoStarCaptionTextView).apply {
            text = twoStarsCaption
        }

        findViewById<TextView>(R.id.oneStarCaptionTextView).apply {
            text = oneStarCaption
        }
    }

    fun setFindOutHowClickListener(onClick: () -> Unit) {
        findViewById<View>(R.id.find_out_how_text_view).setOnClickListener {
            onClick.invoke()
        }
    }

    /**
     * Sets the reviews graph data.
     *
     * @param totalReviews        votes count of the product, in other words, how many people voted to have the
     * information about the product
     * @param fiveStars           number of five star reviews
     * @param fourStars
     * @param threeStars
     * @param twoStars
     * @param oneStars
     * @param rating              calculation based on count of each graded product 1 to 5 star, average rating number
     * @param inlineRatingListener click handler for the inline rating, only set when there are reviews
     */
    fun submitReviewsData(
        totalReviews: Int,
        fiveStars: Int,
        fourStars: Int,
        threeStars: Int,
        twoStars: Int,
        oneStars: Int,
        rating: Float,
        inlineRatingListener: (() -> Unit)? = null
    ) {
        inlineRating.apply {
            setRatings(rating, totalReviews, totalReviewsFormat)
            // The click handler is attached only when there are reviews and a listener is given.
            if(totalReviews > 0 && inlineRatingListener != null) {
                isClickable = true
                setOnClickListener {
                    inlineRatingListener.invoke()
                }
            }
        }

        // Each bar is a share of totalReviews, not of the largest single count.
        animateBar(fiveStarsBar, fiveStars, totalReviews)
        animateBar(fourStarsBar, fourStars, totalReviews)
        animateBar(threeStarsBar, threeStars, totalReviews)
        animateBar(twoStarsBar, twoStars, totalReviews)
        animateBar(oneStarBar, oneStars, totalReviews)
    }

    /**
     * Submit translations of strings for stars captions and find out how text
     *
     * @param starsRes  string with formatter for stars caption e.g.: 2 stars should have string for value 2
     * @param starRes   string with formatter for star caption
     * @param findOutHowRes string
     */
    fun submitTranslations(
        @StringRes starsRes: Int,
        @StringRes starRes: Int,
        @StringRes findOutHowRes: Int,
        @StringRes totalReviewsFormatRes: Int = -1,
        @StringRes titleRes: Int = -1
    ) {
        // The -1 default marks "not given": only positive ids are read, otherwise the "(%d)"
        // format is kept. submitReviewsData reads this format, so call this first for it to take
        // effect.
        if (totalReviewsFormatRes > 0)
            totalReviewsFormat = context.getString(totalReviewsFormatRes)

        // A null title leaves the title view untouched in fillTranslations.
        val title = if (titleRes > 0) context.getString(titleRes) else null
        val findOutHow = context.getString(findOutHowRes)
        // Counts 5 to 2 use the plural format and count 1 the singular one.
        fillTranslations(
            title,
            findOutHow,
            context.getString(starsRes, 5),
            context.getString(starsRes, 4),
            context.getString(starsRes, 3),
            context.getString(starsRes, 2),
            context.getString(starRes, 1)
        )
    }
}
