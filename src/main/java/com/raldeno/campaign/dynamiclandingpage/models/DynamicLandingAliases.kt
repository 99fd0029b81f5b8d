/*
 * Shorter names for the dynamic landing page data and model types.
 */
package com.raldeno.campaign.dynamiclandingpage.models

typealias BWDynamicLandingData = BWDynamicLandingPageData

typealias DynamicLandingModel = DynamicLandingPageModel
