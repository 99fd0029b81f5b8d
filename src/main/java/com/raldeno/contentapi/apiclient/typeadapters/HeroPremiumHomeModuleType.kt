/*
 * Captures HomeModuleDTO as a Type for deserializing each premium hero module.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.google.gson.reflect.TypeToken

internal class HeroPremiumHomeModuleType : TypeToken<HomeModuleDTO>()
