/*
 * Chooses the label text shown for a product. Its labels are keyed by priority, ordered with
 * LabelComparator, and the first one whose id is not in the configuration block list is taken.
 * When no such label exists, the code falls back to the first raw label, and only then to the
 * product tag, which it maps to a localized string. Both repositories come from the DI factory
 * unless the caller passes them in.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.business.helpers.comparators.LabelComparator
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domain.R
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.Product.Tag.COMING_SOON
import com.raldeno.domainmodels.product.Product.Tag.EXCLUSIVE
import com.raldeno.domainmodels.product.Product.Tag.NEW_SEASON
import com.raldeno.domainmodels.product.Product.Tag.NO_TAG
import com.raldeno.domainmodels.product.Product.Tag.OUT_OF_STOCK

@UseCaseComponent
class GetProductLabelUseCase(
    // Dependencies are resolved from the DI factory when not supplied
    private val configurationRepository: ConfigurationRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        checkInstance(instance, ConfigurationRepository::class.java)
        instance!!
    },
    private val resourceProvider: ResourceProvider = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(ResourceProvider::class.java) as? ResourceProvider
        checkInstance(instance, ResourceProvider::class.java)
        instance!!
    }
) {

    operator fun invoke(product: Product, forceLabelCopyIfNeeded: Boolean = true): String? {
        // associateBy keeps only the last label for each priority, so labels that share a priority
        // collapse into one. An empty list turns into null, so it is handled the same way as
        // missing labels.
        val firstLabel = product.labels
            ?.takeIf { it.isNotEmpty() }
            ?.associateBy { it.priority }
            ?.toSortedMap(LabelComparator())
            ?.getFirstWithFilter(configurationRepository.getLabelBlockList())

        firstLabel?.let {
            // When forceLabelCopyIfNeeded is false, even label 3904 returns its own name and not
            // the resource string.
            if (forceLabelCopyIfNeeded) {
                return when (it.id) {
                    // Pre-order label
                    3904 -> resourceProvider.getString(R.string.preorder_label)
                    else -> it.name.orEmpty()
                }
            }
            return it.name.orEmpty()
        } ?: run {
            // This line is reached only when labels are null or empty, or when every label is
            // blocked. In the blocked case it always returns: a first label with id 1001 gives its
            // name, and any other id gives "". In both cases the tag is never checked.
            product.labels?.takeIf { it.isNotEmpty() }?.get(0)?.run { return if (id == 1001) name else "" }
            // Tags are consulted only when labels are null or empty. NO_TAG and unmapped tags both
            // end up returning "".
            product.tag.takeIf { it != NO_TAG }?.run {
                return when (this) {
                    NEW_SEASON -> resourceProvider.getString(R.string.new_season)
                    EXCLUSIVE -> resourceProvider.getString(R.string.exclusive)
                    COMING_SOON -> resourceProvider.getString(R.string.coming_soon)
                    OUT_OF_STOCK -> resourceProvider.getString(R.string.sold_out_label)
                    else -> ""
                }
            }
            return ""
        }
    }

    // Relies on the iteration order of the map, which for the sorted map is the comparator order.
    // Returns null for an empty map or when every label id is blocked.
    fun Map<Int, Label>.getFirstWithFilter(blockList: List<Int>): Label? =
        this.entries.firstOrNull { !blockList.contains(it.value.id) }?.value
}
