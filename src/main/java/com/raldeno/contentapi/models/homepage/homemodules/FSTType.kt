package com.raldeno.contentapi.models.homepage.homemodules

/**
 * Enumeration with possible FST types to model the [FeatureStoryTelling.FST_STATIC]/[FeatureStoryTelling.FST_DYNAMIC]
 * types of hero module available.
 */
enum class FSTType {
    /**
     * Every FeatureStoryTellingDTO starts as STATIC until fstType is reassigned.
     */
    STATIC,
    DYNAMIC
}
