package zippers

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.ProductSearchResult
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.farfetchshop.features.refine.BaseRefinePresenter
import com.raldeno.farfetchshop.managers.RefineManager
import com.raldeno.mappers.search.toDomain
import com.raldeno.sdk.models.search.SearchDTO
import io.reactivex.rxjava3.functions.BiFunction

/**
 * Joins the original and the current refine searches: both queries and results go to
 * RefineManager, the current query with the names of [appliedValues] refreshed from the original
 * facets. Returns the current result.
 */
class ProductsZipFunction(
    private val presenter: BaseRefinePresenter<*>,
    private val originalQuery: FFSearchQuery,
    private val currentQuery: FFSearchQuery,
    private val appliedValues: List<FFFilterValue>,
    private val facetType: Facet.Type,
) : BiFunction<SearchDTO, SearchDTO, ProductSearchResult> {
    override fun apply(original: SearchDTO, current: SearchDTO): ProductSearchResult {
        RefineManager.postOriginalSearchQuery(originalQuery)
        RefineManager.postOriginalSearchResult(original.toDomain())
        RefineManager.postCurrentSearchQuery(presenter.replaceFilterNames(currentQuery, appliedValues, facetType))
        return current.toDomain().also(RefineManager::postCurrentSearchResult)
    }
}
