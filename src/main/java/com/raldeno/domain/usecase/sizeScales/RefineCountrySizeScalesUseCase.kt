/*
 * Builds the list of size-scale countries shown when refining a category, each with a flag
 * resource and a mark on the selected one. invoke zips the repository scales for the category with
 * the user's cached scale choice. If reading the cache fails, an empty map is used instead. When
 * the code guard check passes and a SIZES_LOCALIZATION_BY_CATEGORY facet is present, the facet
 * values replace the repository scales but take their default flags from them. Codes are compared
 * after normalizeCountryCode, so "uk" matches "GB".
 */
package com.raldeno.domain.usecase.sizeScales

import com.raldeno.branding.utils.FlagUtils
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.managers.LocalizationRepository
import com.raldeno.data.model.ScaleCountry
import com.raldeno.data.repositories.preferences.PreferencesRepository
import com.raldeno.data.repositories.sizeScales.SizeScalesRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.sizeScale.CountrySizeScale
import com.raldeno.domainmodels.sizeScale.CountrySizeScales
import io.reactivex.rxjava3.core.Single

// Resolves a dependency through the DI factory, failing if none is registered
private inline fun <reified T : Any> resolveInstance(): T {
    // A failed cast gives null, which the !! below turns into an exception if checkInstance lets
    // it through.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}

@UseCaseComponent
class RefineCountrySizeScalesUseCase(
    private val sizeScalesRepository: SizeScalesRepository = resolveInstance(),
    private val localizationRepository: LocalizationRepository = resolveInstance(),
    private val preferencesRepository: PreferencesRepository = resolveInstance(),
    private val codeGuardService: CodeGuardsService = resolveInstance(),
) {
    // Country codes that must be mapped to their ISO alpha-2 form before comparison
    private val countryCodeAliases = mapOf(
        "UK" to "GB"
    )

    /**
     * Uppercases and then applies the aliases: "uk" becomes "UK" and then "GB", while "fr" just
     * becomes "FR".
     */
    private fun normalizeCountryCode(code: String): String {
        val uppercased = code.uppercase()
        return countryCodeAliases[uppercased] ?: uppercased
    }

    operator fun invoke(
        categoryId: Int,
        facets: List<Facet>,
        userId: Long
    ): Single<RefineSizeScales> {
        val sizeScalesSingle = sizeScalesRepository.loadSizeScales(categoryId)
        // Picks the cached scale for this exact category; a missing user entry or category yields
        // a default ScaleCountry.
        val cachedLocalizationSingle = preferencesRepository.getCachedLocalizationScale(userId)
            .onErrorReturnItem(mutableMapOf())
            .map {
                it[userId]?.find { scale -> scale.categoryId == categoryId }
                    ?: ScaleCountry()
            }

        return Single.zip(sizeScalesSingle, cachedLocalizationSingle) { sizeScales, selectedCountry ->
            val facetScales = if (codeGuardService.isPLPSizeScaleFilters()) {
                val sizeLocalizationFacet = facets.find { facet ->
                    facet.type == Facet.Type.SIZES_LOCALIZATION_BY_CATEGORY
                }

                if (sizeLocalizationFacet != null) {
                    // If two scales normalize to the same code, associate keeps the last one's
                    // flag.
                    val defaultsMap = sizeScales.scales.associate {
                        normalizeCountryCode(it.countryCode) to it.isDefault
                    }
                    // Each facet value's position becomes its scaleId, so the third value gets 2;
                    // codes absent from the repository are not default.
                    sizeLocalizationFacet.values.mapIndexed { index, facetValue ->
                        val normalizedFacetCode = normalizeCountryCode(facetValue.description)
                        CountrySizeScale(
                            countryCode = facetValue.description,
                            scaleId = index,
                            isDefault = defaultsMap[normalizedFacetCode] ?: false
                        )
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // A facet with no values gives an empty list, not null, so no repository scales are
            // used then.
            val scales = facetScales ?: sizeScales.scales
            val scaleCountryCodes = scales.map { it.countryCode }
            
            val normalizedScaleCodes = scaleCountryCodes.map { normalizeCountryCode(it) }.toSet()

            val normalizedUserCode = normalizeCountryCode(selectedCountry.countryCode)
            // The default always comes from the repository scales, even when facet scales are
            // shown.
            val normalizedSizeScaleDefault = sizeScales.scales.find { it.isDefault }?.countryCode?.let { 
                normalizeCountryCode(it)
            }

            // Prefer the cached user choice, then the repository default, then the first available scale
            val selectedCountryCode = when {
                normalizedUserCode.isNotEmpty() && normalizedScaleCodes.contains(normalizedUserCode) -> {
                    // Returns the spelling from the shown list rather than the normalized code, so
                    // the case-insensitive isDefault match below finds it.
                    scaleCountryCodes.first { normalizeCountryCode(it) == normalizedUserCode }
                }
                normalizedSizeScaleDefault != null && normalizedScaleCodes.contains(normalizedSizeScaleDefault) -> {
                     scaleCountryCodes.first { normalizeCountryCode(it) == normalizedSizeScaleDefault }
                }
                else -> scaleCountryCodes.firstOrNull() ?: ""
            }

            // Flags are looked up by normalized alpha-2 code, and an unmatched country passes id 0
            // to FlagUtils.
            RefineSizeScales(
                refineCountrySizeScales = scales.map { countrySizeScale ->
                    RefineCountrySizeScale(
                        countryCode = countrySizeScale.countryCode,
                        flagResId = FlagUtils.getFlagIdForCountryId(
                            localizationRepository.supportedCountries
                                .firstOrNull { it.alpha2Code == normalizeCountryCode(countrySizeScale.countryCode) }?.id ?: 0
                        ),
                        scaleId = countrySizeScale.scaleId,
                        isDefault = countrySizeScale.countryCode.equals(
                            selectedCountryCode,
                            true
                        )
                    )
                }
            )
        }
    }
}
