/*
 * Builds the search context for the home page pop-up touch point from a single category id,
 * sending one entry whose only metadata is an IMAGE_SIZE of "350".
 */
package com.raldeno.mappers.contextualmessages.request

import com.raldeno.domainmodels.contextualmessages.TouchPoint
import com.raldeno.domainmodels.contextualmessages.request.ContextEntry
import com.raldeno.domainmodels.contextualmessages.request.Metadata
import com.raldeno.domainmodels.contextualmessages.request.MetadataName
import com.raldeno.domainmodels.contextualmessages.request.SearchContext
import com.raldeno.domainmodels.contextualmessages.request.SearchContextEntry
import java.util.UUID

/**
 * The receiver Int is the lone category id, and numberOfResults defaults to 5 rather than the 3
 * used by the GlobalPOS mappers. Each call yields one entry with a new random UUID, so ids differ
 * between calls made with the same category.
 */
fun Int.toHomePopUpSearchContext(numberOfResults: Int = 5): SearchContext =
    SearchContext(
        listOf(
            SearchContextEntry(
                UUID.randomUUID().toString(),
                numberOfResults,
                TouchPoint.HomePagePopUp,
                listOf(
                    ContextEntry.HomePopUpContextEntry(
                        categoryIds = listOf(this),
                        metadata = listOf(
                            Metadata(
                                MetadataName.IMAGE_SIZE,
                                "350"
                            )
                        )
                    )
                )
            )
        )
    )
