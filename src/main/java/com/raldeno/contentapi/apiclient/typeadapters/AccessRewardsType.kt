/*
 * Captures AccessRewardsDTO as a Type for deserializing single reward items through Gson.
 */
package com.raldeno.contentapi.apiclient.typeadapters

import com.raldeno.contentapi.models.bwcontents.AccessRewardsDTO
import com.google.gson.reflect.TypeToken

internal class AccessRewardsType : TypeToken<AccessRewardsDTO>()
