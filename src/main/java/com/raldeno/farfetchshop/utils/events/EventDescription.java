package com.raldeno.farfetchshop.utils.events;

/** Implemented by app events that are logged with a readable description. */
public interface EventDescription {

    /** A readable description of the event, e.g. "Event:Going to Background". */
    String getDescription();
}
