/*
 * Pairs a payment status with an authorized amount, both filled from JSON by Gson. Each enum
 * constant carries the exact string used in JSON, such as PendingWaitingRedirect for
 * PENDING_WAITING_REDIRECT, so renaming a constant leaves the JSON unchanged but changing a
 * serialized name breaks the mapping.
 */
package com.raldeno.paymentsapi.models.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentStatus implements Serializable {
    public enum Status {
        @SerializedName("Error")
        ERROR,
        @SerializedName("Refused")
        REFUSED,
        @SerializedName("Cancelled")
        CANCELLED,
        @SerializedName("Pending")
        PENDING,
        @SerializedName("PendingWaitingRedirect")
        PENDING_WAITING_REDIRECT,
        @SerializedName("Authorized")
        AUTHORIZED,
        @SerializedName("WaitingPaymentConfirmation")
        WAITING_PAYMENT_CONFIRMATION,
        @SerializedName("Paid")
        PAID,
        @SerializedName("PartiallyRefunded")
        PARTIALLY_REFUNDED,
        @SerializedName("Refunded")
        REFUNDED,
        @SerializedName("Voided")
        VOIDED,
        @SerializedName("RequestForInformation")
        REQUEST_FOR_INFORMATION,
        @SerializedName("ChargebackNotification")
        CHARGEBACK_NOTIFICATION,
        @SerializedName("Chargeback")
        CHARGEBACK,
        @SerializedName("ChargebackReversed")
        CHARGEBACK_REVERSED
    }

    /**
     * Gson's default enum handling leaves this null for a status string that matches no constant,
     * so unknown values arrive as null rather than raising an error.
     */
    @Expose
    @SerializedName("status")
    private Status mStatus;

    /**
     * Starts at -1 and stays there when JSON omits authorizedAmount, so -1 separates a missing
     * amount from a real 0.
     */
    @Expose
    @SerializedName("authorizedAmount")
    private double mAuthorizedAmount = -1;

    public double getAuthorizedAmount() {
        return mAuthorizedAmount;
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setAuthorizedAmount(final double authorizedAmount) {
        mAuthorizedAmount = authorizedAmount;
    }

    public void setStatus(Status status) {
        mStatus = status;
    }
}
