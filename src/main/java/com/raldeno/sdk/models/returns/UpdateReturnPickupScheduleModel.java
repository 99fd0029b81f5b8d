/*
 * Wraps a single PickupSchedule under the JSON key pickupSchedule; it has a setter but no getter,
 * so callers fill it and serialization is its only reader.
 */
package com.raldeno.sdk.models.returns;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.shipping.PickupSchedule;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateReturnPickupScheduleModel implements Serializable {

    @JSONRequired
    @Expose
    @SerializedName("pickupSchedule")
    private PickupSchedule mPickupSchedule;

    public void setPickupSchedule(PickupSchedule pickupSchedule) {
        this.mPickupSchedule = pickupSchedule;
    }
}
