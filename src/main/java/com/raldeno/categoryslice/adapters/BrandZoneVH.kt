/*
 * A RecyclerView view holder for brand-zone widgets. bind first applies the widget type's style to
 * set the image ratio, icon size and text sizes. It then loads the image and sets the texts. A
 * card tap tracks the click and navigates to a product listing. The icon toggles whether the brand
 * is added, and it sends signed-out users to login instead. applyStyle runs before the deferred
 * image load, so the image is loaded after its new layout params are set.
 */
package com.raldeno.categoryslice.adapters

import android.view.View
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.sp2px
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.px2sp
import com.raldeno.appservice.common.accountRepo
import com.raldeno.categoryslice.R
import com.raldeno.categoryslice.analytics.CategoryTrackingData
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemBrandZoneBinding
import com.raldeno.categoryslice.model.BrandZoneWidget
import com.raldeno.categoryslice.model.CategoryUIModel
import com.raldeno.pandakit.navigations.NavigateParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.ui.DebounceClickListener
import com.raldeno.pandakit.utils.login

internal class BrandZoneVH(private val binding: ListItemBrandZoneBinding) :
    CategoryViewHolder(binding.root) {

    override fun bind(uiModel: CategoryUIModel, actions: CategoryPageActions) {
        // Other model types return early and leave the recycled views and listeners from the
        // previous bind in place.
        val brandZone = (uiModel as? BrandZoneWidget) ?: return
        binding.apply {
            applyStyle(brandZone.type.styleRes)
            // Clearing the drawable first keeps a recycled row from briefly showing the previous
            // brand's image.
            ivThumbnail.setImageDrawable(null)
            // Posting defers the load to the view's message queue, after the layout param changes
            // made above.
            ivThumbnail.post {
                ivThumbnail.load(brandZone.mediaLink)
            }
            tvTitle.text = brandZone.title
            tvSubtitle.text = brandZone.subTitle

            root.setOnClickListener {
                // Without a data source the tap does nothing, and no tracking is sent either.
                brandZone.dataSource?.let { dataSource ->
                    val trackingData = CategoryTrackingData.Localytics(
                        brandId = brandZone.brandId,
                        moduleTitleClicked = brandZone.moduleTitle,
                        moduleClickedPosition = adapterPosition + 1
                    )

                    // adapterPosition is read at click time and made 1-based: the third row (index
                    // 2) reports 3.
                    actions.trackItemClick(uiModel, adapterPosition + 1, trackingData)

                    val params = ProductListingParameter(dataSource)
                    actions.navigate(
                        NavigateParameter(
                            destPageName = getPageName(R.string.page_listing),
                            params = params,
                            pageTitle = brandZone.title
                        )
                    )
                }
            }

            // The selected state is restored from actions on every bind, because recycled icons
            // keep whatever state they had before.
            ivIcon.isSelected = actions.isBrandSelected(brandZone.brandId)
            ivIcon.setOnClickListener(object : DebounceClickListener() {
                override fun onDebounceClick(v: View) {
                    val token = accountRepo.currentUser?.token
                    // A null or blank token opens login and leaves the icon state unchanged.
                    if (token.isNullOrBlank()) {
                        v.navigator.login()
                        return
                    }
                    // The view's state is flipped first, and that new value is what gets reported
                    // for the brand.
                    v.isSelected = v.isSelected.not()
                    actions.updateBrandAdded(brandZone.brandId, v.isSelected)
                }
            })
        }
    }

    /**
     * Reads the BrandZoneType attributes from the given style resource. Any attribute the style
     * leaves out falls back to the dimension resource or the 14 sp default.
     */
    private fun applyStyle(@StyleRes styleId: Int) {
        val typedArray = itemView.context.obtainStyledAttributes(
            styleId,
            R.styleable.BrandZoneType
        )
        binding.ivThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            // getString returns null when the style has no ratio, which clears any ratio left over
            // from an earlier bind.
            dimensionRatio = typedArray.getString(R.styleable.BrandZoneType_layout_constraintDimensionRatio)
        }
        with(binding.ivIcon) {
            updateLayoutParams<ConstraintLayout.LayoutParams> {
                // Width and height both come from iconSize, so the icon is always square.
                width = typedArray.getDimensionPixelSize(
                    R.styleable.BrandZoneType_iconSize,
                    dimen(R.dimen.icon_size_xxs)
                )
                height = typedArray.getDimensionPixelSize(
                    R.styleable.BrandZoneType_iconSize,
                    dimen(R.dimen.icon_size_xxs)
                )
                topMargin = typedArray.getDimensionPixelSize(
                    R.styleable.BrandZoneType_iconMarginTop,
                    dimen(R.dimen.spacing_XXS)
                )
                marginEnd = typedArray.getDimensionPixelSize(
                    R.styleable.BrandZoneType_iconMarginEnd,
                    dimen(R.dimen.spacing_XXS)
                )
            }
        }
        binding.tvTitle.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topMargin = typedArray.getDimensionPixelSize(
                R.styleable.BrandZoneType_titleMarginTop,
                dimen(R.dimen.spacing_XS_PLUS)
            )
        }

        // The attribute is read in pixels and converted back to sp, because the textSize setter
        // takes sp. The 14 sp default makes the same round trip.
        binding.tvTitle.textSize = typedArray.getDimensionPixelSize(
            R.styleable.BrandZoneType_titleTextSize,
            14.sp2px.toInt()
        ).px2sp()
        binding.tvSubtitle.textSize = typedArray.getDimensionPixelSize(
            R.styleable.BrandZoneType_subtitleTextSize,
            14.sp2px.toInt()
        ).px2sp()
        // Recycling must come after every read, because a recycled TypedArray must not be used
        // again.
        typedArray.recycle()
    }
}
