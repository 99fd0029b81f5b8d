/*
 * Tells whether the top-ranked label in a list is the final sale label.
 */
package com.raldeno.domain.usecase.labels

import com.raldeno.business.helpers.comparators.LabelComparator
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.label.Label
import java.util.TreeMap

@UseCaseComponent
class IsFinalSaleProductUseCase() {

    operator fun invoke(labels: List<Label>): Boolean {
        if (labels.isNotEmpty()) {
            // Labels are keyed by priority in a TreeMap ordered by LabelComparator. Labels that
            // share a priority overwrite one another, and the first entry in comparator order
            // counts as the top label.
            val topLabel = run {
                if (labels.isEmpty()) null
                else TreeMap<Int, Label>(LabelComparator()).apply {
                    labels.forEach { put(it.priority, it) }
                }.entries.iterator().next().value
            }
            return topLabel?.let {
                it.id == 6218 // final sale label id
            } ?: false
        }
        return false
    }
}
