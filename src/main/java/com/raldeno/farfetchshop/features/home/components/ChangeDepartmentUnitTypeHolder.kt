/*
 * Renders a change-department home unit as a vertical LinearLayout holding up to two image CTAs,
 * one for men and one for women. onCreateViewHolder builds the empty container, and
 * onBindViewHolder hands the model to ViewHolder.bind, which clears the container and adds a card
 * for each department that has images. A card click calls onChangeGenderClick with the model, the
 * holder's adapter position and the department. isViewType routes every ChangeDepartmentUIModel to
 * this holder.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.raldeno.branding.ds.navigation.DSImageCta
import com.raldeno.contentapi.models.bwcontents.AssetDTO as ImageDTO
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.utils.Constants
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getDimensionPixelSize
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.home.HomeVHListener
import com.raldeno.farfetchshop.features.home.uimodels.ChangeDepartmentUIModel
import com.raldeno.farfetchshop.utils.ImageUtils

class ChangeDepartmentUnitTypeHolder(
	val listener: HomeVHListener,
	val imageLoader: ImageLoader?,
	val onChangeGenderClick: ((
                             	item: ChangeDepartmentUIModel,
                             	imagePosition: Int,
                             	department: Constants.Department
                             ) -> Unit
                             )?
): FFMultiTypeHolder<ChangeDepartmentUnitTypeHolder.ViewHolder, ChangeDepartmentUIModel>() {

	//region ----- VIEW HOLDER -----

	inner class ViewHolder(itemView: View): FFMultiTypeAdapter.VH(itemView) {

		//region ----- INDIVIDUAL METHODS -----

		fun ViewGroup.addImageCta(images: List<ImageDTO?>?, labelString: Int, clickAction: () -> Unit) {
			// A null or empty image list adds no card, so that department is left out; if both
			// lists are empty the container stays empty.
			if (!images.isNullOrEmpty()) {
				// With a null imageLoader the card still gets its label and click action, but no
				// image is loaded.
				DSImageCta(this.context).apply {
					// Set the label text
					label = getString(labelString)

					// Load image for CTA
					imageLoader?.load(ImageUtils.getImageUrl(images, ImageUtils.ImageSizeUnit.DPI))?.into(image)

					// Set click action.
					setOnClickListener { clickAction() }

					// Set layout params
					layoutParams = LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
					).apply {
						// The margin goes under every card, including the last one.
						bottomMargin = getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C16)
					}
				}.let { imageCta ->
					this.addView(imageCta)
				}
			}
		}

		//endregion

		//region ----- PUBLIC METHODS -----

		fun bind(item: ChangeDepartmentUIModel) {
			(itemView as? ViewGroup)?.apply {
				// Containers are recycled, so cards from an earlier bind are removed first;
				// without this each rebind would append duplicate cards.
				removeAllViews()

				// Add Man Image Cta View
				addImageCta(
					item.manImages,
					R.string.bw_home_change_gender_button_shop_men
				) {
					// The position is read when the click happens, not at bind time, so it can be
					// RecyclerView.NO_POSITION if the holder has been unbound.
					onChangeGenderClick?.invoke(item, bindingAdapterPosition, Constants.Department.MEN)
				}

				// Add Woman Image Cta View
				addImageCta(
					item.womanImages,
					R.string.bw_home_change_gender_button_shop_women
				) {
					onChangeGenderClick?.invoke(item, bindingAdapterPosition, Constants.Department.WOMEN)
				}
			}
		}

		//endregion

	}

	//endregion

	//region ----- ADAPTER VIEW HOLDER METHODS -----

	override fun onBindViewHolder(item: ChangeDepartmentUIModel, holder: ViewHolder) =
		holder.bind(item)

	override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
		return LinearLayout(parent.context).apply {
			layoutParams = ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			)
			// Vertical orientation stacks the cards in the order bind adds them: men first, then
			// women.
			orientation = LinearLayout.VERTICAL
		}.let { LinearLayout ->
			ViewHolder(LinearLayout)
		}
	}

	//endregion

	override fun isViewType(obj: Any): Boolean = obj is ChangeDepartmentUIModel
}
