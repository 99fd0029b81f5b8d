/*
 * Assembles an immutable payment instrument description through a fluent Builder, which is the
 * only way to create one because the constructor is private. Each setter stores one value on the
 * builder and returns that same builder, so calls can chain in any order. build() then copies all
 * twelve current values into a new Instruments. Values that were never set keep the builder
 * defaults, and build() performs no checks.
 */
package com.raldeno.paymentsapi.models.instruments

import com.raldeno.paymentsapi.models.addresses.FlatAddress
import com.raldeno.paymentsapi.models.credits.CreditData
import com.raldeno.paymentsapi.models.user.Payer
import com.google.gson.Gson

class Instruments private constructor (
    val method: String,
    val option: String?,
    val token: String,
    val createToken: Boolean = true,
    val payer: Payer?,
    val amounts: List<InstrumentsAmounts>?,
    val data: CreditData?,
    val installments: InstrumentInstallment?,
    val shopperInteraction: String,
    val acceptHeader: String?,
    val userAgent: String?,
    val device: Device?
) {

    class Builder {
        /**
         * Method and token start as empty strings and reach build() unchanged unless their setters
         * are called.
         */
        private var method = ""
        private var option: String? = null
        private var token = ""
        private var createToken: Boolean = true
        private var payer: Payer? = null
        /**
         * amounts starts as an empty list rather than null, so an instrument built without
         * setAmounts carries an empty list; the other nullable fields start null.
         */
        private var amounts: List<InstrumentsAmounts>? = emptyList()
        private var data: CreditData? = null
        private var installments: InstrumentInstallment? = null
        private var shopperInteraction: String = "Ecommerce"
        private var acceptHeader: String? = null
        private var userAgent: String? = null
        private var device: Device? = null

        fun setMethod(method: String): Builder {
            this.method = method
            return this
        }

        fun setOption(option: String): Builder {
            this.option = option
            return this
        }

        fun setToken(token: String): Builder {
            this.token = token
            return this
        }

        fun setCreateToken(createToken: Boolean): Builder {
            this.createToken = createToken
            return this
        }

        /**
         * This mutates the passed Payer: billingAddress is parsed as JSON into a FlatAddress with
         * a new Gson instance and assigned to payer.address, replacing any address it held.
         * Malformed JSON makes Gson throw after the payer is already stored on the builder.
         */
        fun setPayer(payer: Payer, billingAddress: String): Builder {
            this.payer = payer
            this.payer!!.address = Gson().fromJson(billingAddress, FlatAddress::class.java)
            return this
        }

        fun setAmounts(amounts: List<InstrumentsAmounts>): Builder {
            this.amounts = amounts
            return this
        }

        fun setCreditCardData(creditCardData: CreditData): Builder {
            this.data = creditCardData
            return this
        }

        fun setInstallments(installments: InstrumentInstallment): Builder {
            this.installments = installments
            return this
        }

        fun setShopperInteraction(shopperInteraction: String): Builder {
            this.shopperInteraction = shopperInteraction
            return this
        }

        fun setAcceptHeader(acceptHeader: String): Builder {
            this.acceptHeader = acceptHeader
            return this
        }

        fun setUserAgent(userAgent: String): Builder {
            this.userAgent = userAgent
            return this
        }

        fun setDevice(device: Device): Builder {
            this.device = device
            return this
        }

        /**
         * Every field is passed explicitly, so the constructor default for createToken is never
         * used and the builder's own default of true applies instead.
         */
        fun build() = Instruments(
            this.method,
            this.option,
            this.token,
            this.createToken,
            this.payer,
            this.amounts,
            this.data,
            this.installments,
            this.shopperInteraction,
            this.acceptHeader,
            this.userAgent,
            this.device
        )
    }
}
