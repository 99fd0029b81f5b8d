package com.raldeno.farfetchshop.features.sizeguide

import android.view.View

/** The size guide picker a click comes from. */
enum class StateClick { CATEGORY, LEFT_SCALE, RIGHT_SCALE }

/** Opens the list sheet of the clicked picker: the categories, or the scales the other picker leaves free. */
class SizeGuideClickListener(
    private val fragment: BaseSizeGuideFragment<*>,
    private val state: StateClick,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = fragment.dataSource
        when (state) {
            StateClick.CATEGORY -> fragment.showBottomSheetList(
                BaseSizeGuideFragment.SELECT_SIZE_GUIDE.CATEGORY, presenter.categoriesList
            )
            StateClick.LEFT_SCALE -> fragment.showBottomSheetList(
                BaseSizeGuideFragment.SELECT_SIZE_GUIDE.LEFT_SCALE,
                presenter.getScalesList(BaseSizeGuidePresenter.SCALE_PICKER.LEFT_SCALE)
            )
            StateClick.RIGHT_SCALE -> fragment.showBottomSheetList(
                BaseSizeGuideFragment.SELECT_SIZE_GUIDE.RIGHT_SCALE,
                presenter.getScalesList(BaseSizeGuidePresenter.SCALE_PICKER.RIGHT_SCALE)
            )
        }
    }
}
