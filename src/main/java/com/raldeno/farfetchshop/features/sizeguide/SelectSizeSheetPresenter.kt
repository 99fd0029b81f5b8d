/*
 * Backs a size-selection sheet by holding one SelectSizeSheetUIModel and answering the sheet's
 * questions from it: which row to preselect, the price text, the predicted-size label and which
 * labels or scales to show. The model is stored with setUIModel, and handleSuccessfulPrediction
 * may replace it with a copy that carries a predicted size. The page recorded in the model decides
 * whether the tailor-fit logic applies, so most answers depend on setUIModel having been called
 * first; with no model they fall back to 0, null or false.
 */
package com.raldeno.farfetchshop.features.sizeguide

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.Constants
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.domain.usecase.price.CreateCurrencyFormatForCountryUseCase
import com.raldeno.domain.usecase.price.GetFormattedPriceStringUseCase
import com.raldeno.domain.usecase.product.IsProductInBagUseCase
import com.raldeno.domain.usecase.sizeGuide.ShowUnisexSizeLabelUseCase
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.SizePredictions
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.product.uimodel.SelectSizeSheetUIModel

import java.text.NumberFormat

/**
 * Every dependency except the currency-format use case comes from DIFactory by default: the lookup
 * is cast with as?, passed to checkInstance, and then forced with !!, so a missing binding fails
 * when the presenter is built.
 */
class SelectSizeSheetPresenter(
    private val localizationRepository: LocalizationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository)
            .also { DIFactory.checkInstance(it, LocalizationRepository::class.java) }!!,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService)
            .also { DIFactory.checkInstance(it, CodeGuardsService::class.java) }!!,
    private val currencyFormatUseCase: CreateCurrencyFormatForCountryUseCase = CreateCurrencyFormatForCountryUseCase(),
    private val formattedPriceUseCase: GetFormattedPriceStringUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(GetFormattedPriceStringUseCase::class.java) as? GetFormattedPriceStringUseCase)
            .also { DIFactory.checkInstance(it, GetFormattedPriceStringUseCase::class.java) }!!,
    private val isProductInBagUseCase: IsProductInBagUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(IsProductInBagUseCase::class.java) as? IsProductInBagUseCase)
            .also { DIFactory.checkInstance(it, IsProductInBagUseCase::class.java) }!!,
    private val showUnisexSizeLabelUseCase: ShowUnisexSizeLabelUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(ShowUnisexSizeLabelUseCase::class.java) as? ShowUnisexSizeLabelUseCase)
            .also { DIFactory.checkInstance(it, ShowUnisexSizeLabelUseCase::class.java) }!!,
) : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    // This is replaced only as a whole, through setUIModel or through a copy, and is never changed
    // in place.
    var uiModel: SelectSizeSheetUIModel? = null
        private set
    var itemSelected: Int = -1

    // A fresh currency format is built on each call, and appPage is null when no model has been
    // set.
    fun getFormattedPrice(price: Double): String {
        val currencyFormat: NumberFormat = currencyFormatUseCase.execute()
        val countryCode = localizationRepository.countryCode
        val appPage = uiModel?.appPage

        return formattedPriceUseCase(price, currencyFormat, countryCode, appPage)
    }

    // An itemSelected of -1 means nothing was chosen yet. If tailor fit applies, the row is the
    // size whose order equals the prediction's; for example, orders [10, 11, 12] with a prediction
    // of 11 give 1. When no size matches, indexOfFirst yields -1 and that is returned. With no
    // model at all the comparison is false, and the result is 0.
    fun getPreselectedPosition(): Int {
        return if (uiModel?.itemSelected == -1) {
            if (isTailorFitEnabled() && uiModel?.tailorSizePrediction != null) {
                uiModel?.productSizeModels?.indexOfFirst {
                    val sizeOrder = it.sizeAttr.sizeOrder
                    val taylorOrder = uiModel?.tailorSizePrediction?.order
                    sizeOrder == taylorOrder
                } ?: 0
            } else {
                0
            }
        } else {
            uiModel?.itemSelected ?: 0
        }
    }

    // This returns null when there is no model or list; an index outside the list makes get throw.
    fun getSizeOrder(itemSelectedIndex: Int): Int? {
        return uiModel?.productSizeModels?.get(itemSelectedIndex)?.sizeAttr?.sizeOrder
    }

    // Builds the label from the description plus the first size's scale abbreviation, so "M" and
    // "IT" give "M IT". It does nothing when tailor fit is off, the prediction or its description
    // is null, or no model is set.
    fun handleSuccessfulPrediction(prediction: SizePredictions?) {
        if (isTailorFitEnabled() && prediction != null) {
            val sizeDescription = prediction.sizeDescription
            if (sizeDescription != null) {
                val matchingSizeAttr = uiModel?.productSizeModels?.firstOrNull()?.sizeAttr
                val scaleAbbreviation = matchingSizeAttr?.scaleAbbreviation
                uiModel = uiModel?.copy(
                    predictedSize = if (scaleAbbreviation != null) {
                        "$sizeDescription $scaleAbbreviation"
                    } else {
                        sizeDescription
                    }
                )
            }
        }
    }

    fun isReviewAddToBagFlowEnabled(): Boolean = codeGuardsService.isReviewAddToBagFlowEnabled

    // Both the remote flag and a PDP or simple-PDP page are needed, so a null model gives false.
    fun isTailorFitEnabled(): Boolean {
        return codeGuardsService.isTailorFitV3Enabled &&
                (uiModel?.appPage == Constants.AppPage.PDP || uiModel?.appPage == Constants.AppPage.SIMPLE_PDP)
    }

    fun productIsAlreadyInBag(productId: Int?, variantId: String?): Boolean {
        return isProductInBagUseCase.invoke(productId, variantId, false)
    }

    fun setUIModel(uiModel: SelectSizeSheetUIModel?) {
        this.uiModel = uiModel
    }

    // This is true when any category id is in the list below, and an empty list gives false.
    fun shouldShowStandardScaleFor(categories: List<Category>): Boolean {
        val matches = categories.any { category ->
            standardScaleCategoryIds.contains(category.id)
        }
        return matches
    }

    // Ids of the categories that are shown with the standard size scale
    private val standardScaleCategoryIds: List<Int> = listOf(
        135967,
        136330
    )

    // A null gender counts as not unisex.
    fun shouldShowUnisexSizeLabel(
        navigationDepartment: Int,
        productGender: Product.ProductGender?,
        categories: List<Category>
    ): Boolean {
        return showUnisexSizeLabelUseCase.invoke(
            isUnisex = productGender == Product.ProductGender.UNISEX,
            navigationDepartment = navigationDepartment,
            productCategories = categories
        )
    }

}
