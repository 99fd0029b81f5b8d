package com.raldeno.sdk.models.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * This class represents the expected date when a order will be processed.
 *
 * @property startDate the initial date when the order may be processed
 * @property endDate the final date when the order may be processed
 */
class ExpectedFulfillmentDate : Serializable {

    @Expose
    @SerializedName("startDate")
    val startDate: String = ""

    @Expose
    @SerializedName("endDate")
    val endDate: String = ""

}
