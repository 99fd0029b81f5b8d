package com.raldeno.sdk.models.shipping;

/** A pickup window of a return, in the shape of {@link PickupScheduleDTO}. */
public class PickupSchedule extends PickupScheduleDTO {
}
