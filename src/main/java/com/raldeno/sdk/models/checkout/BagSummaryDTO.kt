/*
 * Holds read-only bag totals whose values come from JSON through the Gson field names. Every
 * setter is private and there is no constructor that takes values, so code outside the class can
 * only read it.
 */
package com.raldeno.sdk.models.checkout

import com.google.gson.annotations.SerializedName

import java.io.Serializable

internal class BagSummaryDTO : Serializable {

  /**
   * Amounts start at 0.0, so a total missing from the JSON reads as zero, not null.
   */
  @SerializedName("subTotalAmount")
  var subTotalAmount = 0.0
    private set

  @SerializedName("grandTotal")
  var grandTotal = 0.0
    private set

  @SerializedName("subTotalOriginalAmount")
  var subTotalOriginalAmount = 0.0
    private set

  @SerializedName("subTotalAmountExclTaxes")
  var subTotalAmountExclTaxes = 0.0
    private set

  @SerializedName("totalProductPromotionDiscount")
  var totalProductPromotionDiscount = 0.0
    private set

  @SerializedName("totalShippingFee")
  var totalShippingFee = 0.0
    private set

  @SerializedName("totalTaxes")
  var totalTaxes = 0.0
    private set

  @SerializedName("totalDiscount")
  var totalDiscount = 0.0
    private set

  @SerializedName("totalCreditReward")
  var totalCreditReward = 0.0
    private set

  @SerializedName("currency")
  var currency: String? = null
    private set

  /**
   * Dates stay as unparsed strings and are null when absent.
   */
  @SerializedName("dateUpdated")
  var dateUpdated: String? = null
    private set

  @SerializedName("dateCreated")
  var dateCreated: String? = null
    private set
}
