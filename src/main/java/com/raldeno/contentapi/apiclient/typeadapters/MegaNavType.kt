/*
 * Captures MegaNavDTO as a Type for deserializing a whole components array.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.menu.MegaNavDTO
import com.google.gson.reflect.TypeToken

internal class MegaNavType : TypeToken<MegaNavDTO>()
