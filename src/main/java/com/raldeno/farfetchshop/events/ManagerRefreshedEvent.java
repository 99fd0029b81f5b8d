/*
 * Immutable event that records why a manager refreshed and whether a reboot is needed.
 * getEventDescription joins both values into one log line.
 */
package com.raldeno.farfetchshop.events;

import android.support.annotation.NonNull;

public class ManagerRefreshedEvent implements EventDescription {

    private final boolean rebootRequired;

    private final RefreshReason reason;

    public ManagerRefreshedEvent(@NonNull RefreshReason reason, @NonNull boolean rebootRequired) {
        this.reason = reason;
        this.rebootRequired = rebootRequired;
    }

    @Override
    public String getEventDescription() {
        // Calls name() on reason, so reason must not be null. For example, a currency change with
        // a reboot gives "Event: Manager update - CURRENCY_CHANGE - Reboot needed:true".
        return "Event: Manager update - " + reason.name() + " - Reboot needed:" + rebootRequired;
    }

    public RefreshReason getReason() {
        return reason;
    }

    public boolean isRebootRequired() {
        return this.rebootRequired;
    }

    public enum RefreshReason
    {
        CURRENCY_CHANGE,
        OTHER
    }
}
