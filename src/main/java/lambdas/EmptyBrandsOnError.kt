package lambdas

import com.raldeno.contentapi.models.bwcontents.TermsAndConditionsDTO
import com.raldeno.contentapi.models.homepage.PageDTO
import io.reactivex.rxjava3.functions.Function

/**
 * Takes the terms and conditions out of a CMS page (call site [step]): the first such component
 * of its entries. A page without one fails with [NoSuchElementException].
 */
class EmptyBrandsOnError(@Suppress("unused") private val step: Int) : Function<PageDTO, TermsAndConditionsDTO> {
    override fun apply(page: PageDTO): TermsAndConditionsDTO =
        page.entries.flatMap { it.components }.filterIsInstance<TermsAndConditionsDTO>().firstOrNull()
            ?: throw NoSuchElementException("No terms and conditions in the page")
}
