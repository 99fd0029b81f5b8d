/*
 * Shows a title and an image filled in by configure, and keeps its height tied to its width. The
 * layout is inflated into this view once, at construction, and onMeasure forces an exact height of
 * width × 112 / 158.
 */
package com.raldeno.campaign.newuserzone.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.utils.load
import com.raldeno.campaign.databinding.ViewNewUserZoneBannerBinding
import com.raldeno.campaign.newuserzone.models.NewUserZoneBannerUIModel

class NewUserZoneBannerView(
    context: Context, attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    private val binding: ViewNewUserZoneBannerBinding

    init {
        binding = ViewNewUserZoneBannerBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.ff_neutral_20))
    }

    fun configure(uiModel: NewUserZoneBannerUIModel) {
        with(binding) {
            tvTitle.text = uiModel.title
            ivBanner.load(uiModel.imageUri)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val actualMeasuredWidthSpec = MeasureSpec.getSize(widthMeasureSpec)
        // Integer division truncates, so a width of 316 px gives 316 * 112 / 158 = 224 px, and a
        // width of 0 gives 0.
        val desiredHeightSpec = actualMeasuredWidthSpec * 112 / 158
        super.onMeasure(widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(desiredHeightSpec, MeasureSpec.EXACTLY))
    }
}
