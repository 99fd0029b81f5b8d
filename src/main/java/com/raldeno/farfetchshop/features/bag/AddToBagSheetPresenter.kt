/*
 * Gives the add-to-bag sheet three read-only values: the current country code, a formatted size
 * label for a product and whether auto-applied promotions are on. Both dependencies default to
 * DIFactory lookups, and a caller can pass its own instances instead.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.features.bag.usecases.BagHelper
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import com.raldeno.ui.models.AddToBagProductItem

class AddToBagSheetPresenter(
    private val localizationManager: LocalizationRepository = DIFactory.run {
        /**
         * checkInstance runs on the lookup result before !! dereferences it, so a null lookup or
         * failed cast throws during construction.
         */
        val instance = factoryStrategy.getInstanceOf(LocalizationRepository::class.java) as? LocalizationRepository
        checkInstance(instance, LocalizationRepository::class.java)
        instance!!
    },
    private val codeGuardsService: CodeGuardsService = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService
        checkInstance(instance, CodeGuardsService::class.java)
        instance!!
    }
) : BaseDataSource<FFBaseCallback, BaseTrackingDispatcher<*>>() {

    fun getCountryCode(): String = localizationManager.countryCode

    fun getSizeTextFromType(product: AddToBagProductItem): String =
        BagHelper.getSizeString(product.attributes, R.string.bag_item_size_text)

    fun isAutoAppliedPromoEnabled(): Boolean = codeGuardsService.isAutoAppliedPromoEnabled
}
