/*
 * Gson-mapped, serializable order record in which numeric totals default to -1 or -1.0 and
 * references default to null, so a field missing from the payload reads as that sentinel. Most
 * properties are vals or have private setters; beautyProducts alone stays publicly writable.
 * Equality and hashing depend only on the order id, so two instances with the same id collapse to
 * one entry in sets and map keys.
 */
package com.raldeno.sdk.models.order

import com.raldeno.sdk.apiclient.JSONRequired
import com.raldeno.sdk.models.addresses.FlatAddressViewModelDTO
import com.raldeno.sdk.models.checkout.ClickAndCollectDTO
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

class OrderDTO : Serializable {

    enum class CustomerType {
        @SerializedName("Normal")
        NORMAL,

        @SerializedName("PersonalShopper")
        PERSONAL_SHOPPER,

        @SerializedName("VipBrazil")
        VIP_BRAZIL
    }

    @Expose
    @SerializedName("checkoutOrderId")
    val checkoutOrderId: Int = -1

    @Expose
    @SerializedName("userId")
    val userId: Int = -1

    @Expose
    @SerializedName("totalQuantity")
    val totalQuantity: Int = -1

    @Expose
    @SerializedName("shippingAddress")
    var shippingAddress: FlatAddressViewModelDTO? = null
        private set

    @Expose
    @SerializedName("billingAddress")
    var billingAddress: FlatAddressViewModelDTO? = null
        private set

    @Expose
    @SerializedName("id")
    @JSONRequired
    var id: String? = null
        private set

    @Expose
    @SerializedName("subTotalAmount")
    val subTotalAmount: Double = -1.0

    @Expose
    @SerializedName("totalDiscount")
    val totalDiscount: Double = -1.0

    @Expose
    @SerializedName("totalShippingFee")
    val totalShippingFee: Double = -1.0

    @Expose
    @SerializedName("totalTaxes")
    val totalTaxes: Double = -1.0

    @Expose
    @SerializedName("grandTotal")
    val grandTotal: Double = -1.0

    @Expose
    @SerializedName("currency")
    var currency: String? = null
        private set

    @Expose
    @SerializedName("paymentId")
    var paymentId: String? = null
        private set

    @Expose
    @SerializedName("clickAndCollect")
    var clickAndCollect: ClickAndCollectDTO? = null
        private set

    /**
     * The Kotlin name createDate differs from the JSON key createdDate, and the annotation keeps
     * the mapping.
     */
    @Expose
    @SerializedName("createdDate")
    var createDate: String? = null
        private set

    @Expose
    @SerializedName("updatedDate")
    var updatedDate: String? = null
        private set

    @Expose
    @SerializedName("items")
    var items: List<OrderItemDTO>? = null
        private set

    @Expose
    @SerializedName("promocode")
    var promoCode: String? = null
        private set

    @Expose
    @SerializedName("credit")
    val credit: Double = -1.0

    @Expose
    @SerializedName("subTotalAmountExclTaxes")
    val subTotalAmountExclTaxes: Double = -1.0

    @Expose
    @SerializedName("totalDomesticTaxes")
    val totalDomesticTaxes: Double = -1.0

    @Expose
    @SerializedName("customerType")
    var customerType: CustomerType? = null
        private set

    /**
     * Starts as an empty list, so an absent key needs no null check.
     */
    @Expose
    @SerializedName("beautyProducts")
    var beautyProducts: ArrayList<Int> = arrayListOf()

    /**
     * Compares ids only, so orders with different totals or items but equal ids are equal. The
     * javaClass check rejects subclasses and other types.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false

        other as OrderDTO

        // If this id is null, the elvis branch makes the result true only when the other id is
        // also null.
        return id?.equals(other.id) ?: (other.id == null)
    }

    /**
     * Matches equals by hashing the id alone, so every order with a null id hashes to 0.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: 0
    }
}
