/*
 * Event carrying why a manager was refreshed and whether a reboot is needed, with a one-line text
 * form built from both fields.
 */
package com.raldeno.data.events;

import androidx.annotation.NonNull;

import com.raldeno.core.events.EventDescription;

public class ManagerRefreshedEvent implements EventDescription {

    public final RefreshReason reason;
    public final boolean rebootRequired;

    public ManagerRefreshedEvent(
            @NonNull RefreshReason reason,
            @NonNull boolean rebootRequired) {
        this.reason = reason;
        this.rebootRequired = rebootRequired;
    }

    @Override
    public String getEventDescription() {
        return "Event: Manager update - " + reason.name() + " - Reboot needed:" + rebootRequired;
    }

    public RefreshReason getReason() {
        return reason;
    }

    public boolean isRebootRequired() {
        return rebootRequired;
    }

    public enum RefreshReason {
        CURRENCY_CHANGE,
        OTHER
    }
}
