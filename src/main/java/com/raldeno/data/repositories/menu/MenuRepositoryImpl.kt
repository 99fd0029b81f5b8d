/*
 * Fetches the navigation menu page via CoreMediaRx, maps its first MegaNavDTO component into
 * CategoryMegaNav items and caches a non-empty result in loadedMenuPage. Because the repository is
 * an object, that cache is process-wide: loadMenu serves it without a request until clearManager
 * resets it, and hasMenuSaved reports whether it is set.
 */
package com.raldeno.data.repositories.menu

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.common.rx.CoreMediaRx
import com.raldeno.contentapi.models.homepage.PageDTO
import com.raldeno.contentapi.models.menu.MegaNavDTO
import com.raldeno.data.requests.ContentRequest
import com.raldeno.data.requests.CoreMediaContentRequest
import com.raldeno.domainmodels.menu.CategoryMegaNav
import com.raldeno.mappers.menu.toCategoryData
import io.reactivex.rxjava3.core.Single

object MenuRepositoryImpl : MenuRepository {

    var loadedMenuPage: List<CategoryMegaNav>? = null

    /**
     * Yields an empty list when the page has no entries, its first entry has no components, or the
     * first component is not a MegaNavDTO.
     */
    private fun mapMegaNav(dto: PageDTO): List<CategoryMegaNav> =
        dto.entries.firstOrNull()?.components?.firstOrNull()?.let { component ->
            (component as? MegaNavDTO)?.let {
                val instance = DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java)
                val codeGuardsService = instance as? CodeGuardsService
                DIFactory.checkInstance(codeGuardsService, CodeGuardsService::class.java)
                it.toCategoryData(
                    codeGuardsService!!.isContentInTheNavEnabled,
                )
            }
        } ?: emptyList()

    override fun hasMenuSaved(): Boolean = loadedMenuPage != null

    override fun clearManager() {
        loadedMenuPage = null
    }

    override fun loadMenu(requestInfo: ContentRequest): Single<List<CategoryMegaNav>> =
        loadedMenuPage?.let { Single.just(it) } ?: run {
            // Only CoreMediaContentRequest carries the fields passed below; any other
            // ContentRequest yields an error Single rather than a thrown exception.
            val request = requestInfo as? CoreMediaContentRequest ?: return Single.error(
                IllegalArgumentException("ContentRequest must be CoreMediaContentRequest"),
            )
            val single = request.run {
                CoreMediaRx.getCoreMediaPage(
                    spaceCode,
                    code,
                    environmentCode,
                    contentTypeCode,
                    languageCode,
                    benefits,
                    countryCode,
                    null,
                    subfolder,
                )
            }

            single.map {
                mapMegaNav(it)
            }.doOnSuccess {
                // An empty result is not cached, so the next loadMenu call repeats the request
                // instead of serving an empty menu.
                if (it.isNotEmpty()) {
                    loadedMenuPage = it
                }
            }
        }
}
