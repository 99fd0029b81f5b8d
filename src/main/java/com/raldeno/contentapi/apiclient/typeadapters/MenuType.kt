/*
 * Captures MenuDTO as a Type for deserializing a whole components array.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.menu.MenuDTO
import com.google.gson.reflect.TypeToken

internal class MenuType : TypeToken<MenuDTO>()
