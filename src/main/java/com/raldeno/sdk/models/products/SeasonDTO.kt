/*
 * Season record with id, code and nullable name fields, read through Gson keys of the same names;
 * id carries JSONRequired and defaults to -1.
 */
package com.raldeno.sdk.models.products

import com.raldeno.sdk.apiclient.JSONRequired
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SeasonDTO(
    @JSONRequired
    @SerializedName("id")
    val id: Int = -1,
    @SerializedName("code")
    val code: String = "",
    @SerializedName("name")
    val name: String? = null
) : Serializable
