/*
 * Event with no fields whose only content is a fixed description saying personal details were
 * updated.
 */
package com.raldeno.farfetchshop.events;

public class PersonalDetailsEvent implements EventDescription {

    @Override
    public String getEventDescription() {
        return "Event: Personal Details updated";
    }
}
