package com.raldeno.domain.usecase.sizeGuide

import com.raldeno.common.rx.SizeGuidesRx
import com.raldeno.sdk.models.sizeguides.SizeMapDTO
import com.raldeno.sdk.models.sizeguides.SizeScaleMapDTO

import io.reactivex.rxjava3.core.Observable

/**
 * Errors thrown while building the list, such as a non-numeric sizeScaleId, reach
 * onErrorReturnItem, so subscribers receive an empty list instead of an error.
 */
object GetStandardScaleUseCase {

    /**
     * If the size guide scale we're checking contains any of these strings, it's not
     * valid for us to use in this case.
     */
    private val excludedScaleKeywords = listOf(
        "brazil", "china", "cup", "cups", "japan", "korea", "numeric", "mid"
    )

    private fun filterStandardSizes(
        currentSizeMaps: List<SizeMapDTO>,
        scales: List<SizeScaleMapDTO>
    ): List<SizeMapDTO> {
        val sizes = mutableListOf<List<SizeMapDTO>>()

        // Each displayed size is matched by position against the first distinct standard scale.
        // The output keeps the displayed sizes' order, and a position with no match adds nothing.
        currentSizeMaps.forEach {
            val distinctScales = scales.distinctBy { scale -> scale.sizeScaleId }
            val sizeMap = distinctScales.first().sizeMap
            val filteredSizes = sizeMap
                .filter { size -> size.position == it.position }
            sizes.add(filteredSizes)
        }

        return sizes.flatten()
    }


    /**
     * Takes sizes only from scales whose id equals sizeScaleId, keeps one entry per position, then
     * drops sizes not in displayedSizes.
     */
    private fun currentSizeMaps(
        standardScales: List<SizeScaleMapDTO>,
        sizeScaleId: String,
        displayedSizes: List<String>
    ) = standardScales
        .filter { it.sizeScaleId == sizeScaleId.toInt() }
        .map { it.sizeMap }
        .flatten()
        .distinctBy { it.position }
        .filter { displayedSizes.contains(it.description) }

    /**
     * Use this use case to get a standard size list
     * from a size guide for a given size scale and products
     *
     * @param productId ID of the product to use for size guide
     * @param sizeScaleId ID of the size scale to find the standard size for
     * @param displayedSizes List of displayed sizes used to find the size map on the
     * specific size scale
     * @return List of size map
     */
    @JvmStatic
    fun getStandardSizes(
        productId: Int,
        sizeScaleId: String,
        displayedSizes: List<String>
    ): Observable<List<SizeMapDTO>> = SizeGuidesRx.getSizeGuidesByProductID(
        true,
        productId
    ).map { sizeGuides ->
        val standardScales = sizeGuides
            .map { it.sizeScalesMap }
            .flatten()

        val currentSizeMaps = currentSizeMaps(standardScales, sizeScaleId, displayedSizes)

        // TODO: Ensure that there will be only one standard size, and also that the standard size of
        //  the given sizeGuide is different from the one of the product-variant, or not.
        val standardSizeScales = standardScales
            .filterNot { it.description.contains("standard").not() }

        // The double negative keeps only descriptions containing "standard". Keyword checks are
        // case-sensitive substring matches, so "mid" also removes any description that merely
        // contains it.
        var validScales = standardSizeScales

        excludedScaleKeywords.forEach { bannedKeyword ->
            validScales = validScales.filterNot { it.description.contains(bannedKeyword) }
        }

        val firstStandardSize = validScales.first().sizeScaleId.toString()

        // Returns an empty list when the first valid standard scale is the requested one, since
        // nothing needs converting.
        return@map if (firstStandardSize == sizeScaleId || validScales.isEmpty()) {
            emptyList()
        } else {
            filterStandardSizes(currentSizeMaps, validScales)
        }

    }.onErrorReturnItem(emptyList())
}
