/*
 * Captures HomeModuleDTO as a Type for deserializing each homepage module element.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.homepage.HomeModuleDTO
import com.google.gson.reflect.TypeToken

internal class HomeModuleItemType : TypeToken<HomeModuleDTO>()
