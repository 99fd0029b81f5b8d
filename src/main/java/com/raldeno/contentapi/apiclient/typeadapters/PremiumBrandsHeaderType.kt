/*
 * Captures PremiumBrandsHeaderDTO as a Type for deserializing a components array into one header.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.PremiumBrandsHeaderDTO
import com.google.gson.reflect.TypeToken

internal class PremiumBrandsHeaderType : TypeToken<PremiumBrandsHeaderDTO>()
