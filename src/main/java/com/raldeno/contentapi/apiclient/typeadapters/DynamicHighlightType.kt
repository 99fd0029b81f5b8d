/*
 * Captures DynamicHighlightDTO as a Type for Gson deserialization of highlight content.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.dynamichighlight.DynamicHighlightDTO
import com.google.gson.reflect.TypeToken

internal class DynamicHighlightType : TypeToken<DynamicHighlightDTO>()
