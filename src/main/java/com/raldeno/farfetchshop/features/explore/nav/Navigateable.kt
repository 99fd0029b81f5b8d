package com.raldeno.farfetchshop.features.explore.nav

/** Links to the app's own pages, routed by DeepLinkHandler ("raldeno" scheme, "deeplink" host). */
object Navigateable {
    object Deeplink {
        private const val BASE = "raldeno://deeplink"

        object Brands {
            const val all = "$BASE/designers"

            /** Designers of one tier, e.g. "EXCL" for the exclusive ones. */
            fun tier(tier: String) = "$all?tier=$tier"
        }
    }
}
