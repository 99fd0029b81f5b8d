/*
 * Declares one call listing size scales for a single category id.
 */
package com.raldeno.sdk.api.interfaces

import com.raldeno.sdk.models.sizeguides.SizeScalesDTO
import retrofit2.Call

interface SizeScalesAPI {


    fun getSizeScales(categoryId: Int): Call<List<SizeScalesDTO>>
}
