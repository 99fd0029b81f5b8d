/*
 * Chooses the label to show for a product summary, as either a string resource or a literal
 * string. The label resolved by GetLabelUseCase from the product's labels comes first, then the
 * first raw label, then the product tag. When none of these applies, the result is an empty
 * LabelString.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.usecase.labels.GetLabelUseCase
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.R

class GetProductSummaryLabelUseCase(
    private val configurationsRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!,
    private val getLabelUseCase: GetLabelUseCase = GetLabelUseCase(configurationsRepository)
) {

    operator fun invoke(product: ProductSummary): LabelResult {
        val labels = product.labels
        val label = getLabelUseCase(labels)
        val noResultLabel = labels.isEmpty()
        val noResultTag = product.tag == ProductSummary.Tag.NO_TAG

        return if (label != null) {
            // Of the resolved labels, only id 3904 maps to a resource. Any other label uses its
            // name, or an empty string when the name is null.
            if (label.id == 3904) {
                LabelRes(R.string.preorder_label)
            } else {
                LabelString(label.name ?: "")
            }
        } else if (!noResultLabel) {
            // Labels exist but none was resolved. Text appears only when the first label's id is
            // 1001; otherwise the result is an empty string, and the tag is not consulted.
            LabelString(labels.firstOrNull()?.takeIf { it.id == 1001 }?.name ?: "")
        } else if (!noResultTag) {
            when (product.tag) {
                ProductSummary.Tag.OUT_OF_STOCK -> LabelRes(R.string.sold_out_label)
                ProductSummary.Tag.NEW_SEASON -> LabelRes(R.string.new_season)
                ProductSummary.Tag.EXCLUSIVE -> LabelRes(R.string.exclusive)
                ProductSummary.Tag.COMING_SOON -> LabelRes(R.string.coming_soon)
                else -> LabelString("")
            }
        } else {
            LabelString("")
        }
    }

    companion object {}

    sealed class LabelResult

    class LabelRes(
        val value: Int
    ) : LabelResult()

    class LabelString(
        val value: String
    ) : LabelResult()
}
