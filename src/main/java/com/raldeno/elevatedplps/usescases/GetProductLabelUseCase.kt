/*
 * Chooses the label text for a product card, either as a plain string or as a string resource id.
 * The first of these cases that applies is used: the best label not on the configured block list,
 * then the first label if its id is 1001, then a tag mapped to a resource, and otherwise empty
 * text.
 */
package com.raldeno.elevatedplps.usescases

import androidx.annotation.StringRes
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.elevatedplps.R
import com.raldeno.elevatedplps.ui.models.PLPProductSummary

class GetProductLabelUseCase(
    private val configurationsRepository: ConfigurationRepository =
        (DIFactory.factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository)
            .also { DIFactory.checkInstance(it, ConfigurationRepository::class.java) }!!
) {
    operator fun invoke(product: PLPProductSummary): LabelResult {
        val labels = product.labels
        // The lowest priority number wins, and the block list is read only when labels is
        // non-null.
        val label = labels?.let { lbbs ->
            val labelBlockList = configurationsRepository.getLabelBlockList()
            lbbs
                .filter { it.id !in labelBlockList }
                .minByOrNull { it.priority }
        }

        return when {
            // Id 3904 shows the preorder resource instead of its name, and a null name gives empty
            // text.
            label != null ->
                if (label.id == 3904) LabelRes(R.string.preorder_label)
                else LabelString(label.name ?: "")

            // This case is reached when every label is blocked, and it yields empty text unless
            // the first label has id 1001.
            labels?.isNotEmpty() == true ->
                LabelString(
                    labels.firstOrNull()?.takeIf { label ->
                        label.id == 1001
                    }?.name.orEmpty()
                )
            // Tags without a mapping here also give empty text.
            product.tag != ProductSummary.Tag.NO_TAG -> when (product.tag) {
                ProductSummary.Tag.COMING_SOON -> LabelRes(R.string.coming_soon)
                ProductSummary.Tag.NEW_SEASON -> LabelRes(R.string.new_season)
                ProductSummary.Tag.EXCLUSIVE -> LabelRes(R.string.exclusive)
                ProductSummary.Tag.OUT_OF_STOCK -> LabelRes(R.string.sold_out_label)
                else -> LabelString("")
            }
            else -> LabelString("")
        }
    }

    // Callers must handle both forms: text is shown directly, and a resource id must be resolved
    // first.
    sealed class LabelResult
    class LabelString(val value: String) : LabelResult()
    class LabelRes(@StringRes val value: Int) : LabelResult()
}
